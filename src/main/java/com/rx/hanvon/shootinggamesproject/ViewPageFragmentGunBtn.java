package com.rx.hanvon.shootinggamesproject;

/**
 * Help pages on the smart gun's keys (枪键说明). Opened from HelpChoiceNewActivity.
 */
public class ViewPageFragmentGunBtn extends ViewPageFragment {

    @Override
    protected String getPageTitle() {
        return "枪键说明";
    }

    @Override
    protected String[][] getPages() {
        return new String[][]{
                {"切换键", "在首页和模式选择页切换选中的选项；练习时切换靶面大小。"},
                {"确定键", "进入当前选中的模式，或开始一局。"},
                {"返回键", "退出当前页面，回到上一页。"}
        };
    }
}
