/*
 * An empty support Fragment subclass that adds nothing to Fragment.
 */
package com.raltetix.news.hezerb.fragment.tabs;

import android.support.v4.app.Fragment;

public class ServiceFragment extends Fragment {
}
