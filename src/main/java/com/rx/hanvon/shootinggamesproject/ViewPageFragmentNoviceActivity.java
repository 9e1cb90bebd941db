/*
 * Gives the shared pager four beginner pages, covering connecting the gun, choosing a mode,
 * shooting and viewing scores; ViewPageFragmentNoviceIn shows the same pages.
 */
package com.rx.hanvon.shootinggamesproject;

/**
 * Novice guide (新手教学). MainActivity opens it once, on the first start.
 */
public class ViewPageFragmentNoviceActivity extends ViewPageFragment {

    @Override
    protected String getPageTitle() {
        return "新手教学";
    }

    @Override
    protected String[][] getPages() {
        return new String[][]{
                {"连接智能枪", "打开智能枪电源和手机蓝牙，在首页点击设备栏，App会搜索并连接附近的智能枪。"},
                {"选择模式", "在首页选择练习、PK或全网PK，也可以用枪上的切换键和确定键选择。"},
                {"开始射击", "瞄准靶面射击，每发的环数和用时会实时显示。"},
                {"查看成绩", "练习成绩保存在历史记录中，PK成绩可在各模式的历史记录和排行榜中查看。"}
        };
    }
}
