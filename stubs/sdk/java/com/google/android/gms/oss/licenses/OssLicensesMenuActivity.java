// Stand-in for Play services' open-source licences screen (play-services-oss-licenses, which no registry serves here):
// only the members the app calls. It shows the title the app sets and the licences that the app's raw resource
// "third_party_license_metadata" lists (one "offset:length name" entry a line, as the licences plug-in writes it);
// this build has no such resource, so the list is empty.
package com.google.android.gms.oss.licenses;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import androidx.appcompat.app.AppCompatActivity;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class OssLicensesMenuActivity extends AppCompatActivity {

  private static String activityTitle;

  public static void setActivityTitle(String title) {
    activityTitle = title;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (activityTitle != null) {
      setTitle(activityTitle);
    }
    ListView list = new ListView(this);
    list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, licenceNames()));
    setContentView(list);
  }

  private List<String> licenceNames() {
    List<String> names = new ArrayList<>();
    int id = getResources().getIdentifier("third_party_license_metadata", "raw", getPackageName());
    if (id == 0) {
      return names;
    }
    try (InputStream in = getResources().openRawResource(id);
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
      for (String line = reader.readLine(); line != null; line = reader.readLine()) {
        int space = line.indexOf(' ');
        if (space > 0) {
          names.add(line.substring(space + 1));
        }
      }
    } catch (IOException e) {
      names.clear();
    }
    return names;
  }
}
