/*
 * Empty screen class that only inherits what BaseActivity gives it.
 */
package com.prilania.vtbword.ui.activity.yulan;

import com.prilania.vtbword.ui.BaseActivity;

public class CourseDetailActivity extends BaseActivity {
}
