package com.rx.hanvon.shootinggamesproject;

/**
 * The novice guide opened again from HelpChoiceNewActivity (新手入门); same pages as the guide shown
 * on the first start.
 */
public class ViewPageFragmentNoviceIn extends ViewPageFragmentNoviceActivity {
}
