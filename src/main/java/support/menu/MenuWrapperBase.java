/*
 * Caches wrappers for support menu items and submenus, so that wrapping the same underlying object
 * twice returns the same wrapper instance. Each cache is a SimpleArrayMap created lazily on first
 * use, and plain MenuItem or SubMenu objects pass through unwrapped. clearCache empties both maps,
 * while the remove methods drop only item wrappers, matched by group id or by item id.
 */
package support.menu;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.collection.SimpleArrayMap;

import compat.SupportMenuItem;
import compat.SupportSubMenu;

abstract class MenuWrapperBase {
  final Context context;

  private SimpleArrayMap<SupportMenuItem, MenuItem> menuItems;

  private SimpleArrayMap<SupportSubMenu, SubMenu> subMenus;

  MenuWrapperBase(Context context) {
    this.context = context;
  }

  /**
   * Returns the cached wrapper if one exists; otherwise it builds a MenuItemWrapper with this
   * context and stores it, so later calls for the same item get that instance.
   */
  final MenuItem wrapMenuItem(MenuItem item) {
    if (item instanceof SupportMenuItem) {
      SupportMenuItem supportMenuItem = (SupportMenuItem) item;
      if (menuItems == null) {
        menuItems = new SimpleArrayMap<>();
      }
      MenuItem wrapped = menuItems.get(supportMenuItem);
      if (wrapped == null) {
        wrapped = new MenuItemWrapper(context, supportMenuItem);
        menuItems.put(supportMenuItem, wrapped);
      }
      return wrapped;
    }
    return item;
  }

  final SubMenu wrapSubMenu(SubMenu menu) {
    if (menu instanceof SupportSubMenu) {
      SupportSubMenu supportSubMenu = (SupportSubMenu) menu;
      if (subMenus == null) {
        subMenus = new SimpleArrayMap<>();
      }
      SubMenu wrapped = subMenus.get(supportSubMenu);
      if (wrapped == null) {
        wrapped = new SubMenuWrapper(context, supportSubMenu);
        subMenus.put(supportSubMenu, wrapped);
      }
      return wrapped;
    }
    return menu;
  }

  final void clearCache() {
    SimpleArrayMap<SupportMenuItem, MenuItem> items = menuItems;
    if (items != null) {
      items.clear();
    }
    SimpleArrayMap<SupportSubMenu, SubMenu> subMenus = this.subMenus;
    if (subMenus != null) {
      subMenus.clear();
    }
  }

  final void removeItemsByGroup(int groupId) {
    if (menuItems != null) {
      for (int i = 0; i < menuItems.size(); i++) {
        if (menuItems.valueAt(i).getGroupId() == groupId) {
          menuItems.removeAt(i);
          // step back so the entry shifted into this index is checked too
          i--;
        }
      }
    }
  }

  /**
   * This stops after the first match, so if two cached wrappers share the id, only the one at the
   * lower index is removed.
   */
  final void removeItemById(int itemId) {
    if (menuItems != null) {
      for (int i = 0; i < menuItems.size(); i++) {
        if (menuItems.valueAt(i).getItemId() == itemId) {
          menuItems.removeAt(i);
          return;
        }
      }
    }
  }
}
