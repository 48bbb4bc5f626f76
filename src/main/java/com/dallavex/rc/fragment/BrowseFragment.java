/*
 * Empty fragment that the job-wanted screen shows under tab tv_jw4.
 */
package com.dallavex.rc.fragment;

import android.support.v4.app.Fragment;

public class BrowseFragment extends Fragment {
}
