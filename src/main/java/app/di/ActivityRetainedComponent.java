package app.di;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;

/**
 * Has no members; its role is defined entirely by the interfaces it lists.
 */
public abstract class ActivityRetainedComponent
    implements
    t91.b_2,
    dagger.hilt.android.internal.managers.a_2.a_3,
    ActivityRetainedComponentManager.c_2,
    aa1.a_2 {
}
