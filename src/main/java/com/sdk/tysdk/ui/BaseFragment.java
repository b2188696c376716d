package com.sdk.tysdk.ui;

import android.support.v4.app.Fragment;

/**
 * Base of the user centre's tab fragments, which FragmentController shows one at a time.
 */
public abstract class BaseFragment extends Fragment {
}
