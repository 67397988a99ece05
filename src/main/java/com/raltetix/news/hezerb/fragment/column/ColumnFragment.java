/*
 * An empty support Fragment subclass that adds nothing to Fragment.
 */
package com.raltetix.news.hezerb.fragment.column;

import android.support.v4.app.Fragment;

public class ColumnFragment extends Fragment {
}
