package com.calvolia.foundation.ui.base;

import com.android.foundation.ui.base.FNActivity;
import com.calvolia.foundation.util.IHWApplicationHelper;

/**
 * Base of the HW activities that are neither the login nor the main screen: an {@link FNActivity}
 * with the HW session helpers (currentUser(), loginResponse(), hwApplication()…).
 */
public abstract class HWActivity extends FNActivity implements IHWApplicationHelper {
}
