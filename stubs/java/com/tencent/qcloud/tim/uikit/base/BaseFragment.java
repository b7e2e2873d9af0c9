// Stand-in for the Tencent IM UI kit's BaseFragment.
package com.tencent.qcloud.tim.uikit.base;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
