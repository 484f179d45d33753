/*
 * Stand-in for AutoLayout's AutoLayoutActivity (com.zhy:autolayout is served by no registry).
 * Only what the app uses: a support-v4 FragmentActivity that the app's screens extend.
 */
package com.zhy.autolayout;

import android.support.v4.app.FragmentActivity;

public class AutoLayoutActivity extends FragmentActivity {
}
