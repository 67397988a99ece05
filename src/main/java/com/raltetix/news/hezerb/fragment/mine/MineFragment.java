/*
 * An empty support Fragment subclass that adds nothing to Fragment.
 */
package com.raltetix.news.hezerb.fragment.mine;

import android.support.v4.app.Fragment;

public class MineFragment extends Fragment {
}
