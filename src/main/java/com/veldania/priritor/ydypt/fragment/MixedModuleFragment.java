/*
 * An empty subclass of the framework Fragment, with no members of its own.
 */
package com.veldania.priritor.ydypt.fragment;

import android.app.Fragment;

public class MixedModuleFragment extends Fragment {
}
