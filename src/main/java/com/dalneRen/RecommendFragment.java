package com.dalneRen;

import android.support.v4.app.Fragment;

public class RecommendFragment extends Fragment {
}
