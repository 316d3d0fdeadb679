/*
 * Supplies the four tabs as parallel arrays: names, unpressed icons, pressed icons and fragment
 * classes share one index, so entry i of each array belongs to tab i. Each call builds a new
 * array, so a caller can change its copy without affecting later calls.
 */
package com.seldadex.xidi.activity;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.fragment.tab_baoxiuFragment;
import com.seldadex.xidi.fragment.tab_searchFragment;
import com.seldadex.xidi.fragment.tab_shopFragment;
import com.seldadex.xidi.fragment.tab_xiyiFragment;

public class TabConfig {

    public static String[] getIwashTabNames() {
        // Any stored language other than "zh" selects the English names; with no stored value, the
        // default "zh" keeps the Chinese names.
        String language = APPContext.getInstance().getPrefValue("language", "zh");
        // In Chinese mode the fourth name comes from a string resource; in English mode it is
        // hard-coded.
        String[] txts = {"iwash", "查询", "报修退款", APPContext.getResString(R.string.czzx),};
        if (!language.equals("zh")) {
            txts = new String[]{"IWash", "Search", "Repair Center", "Recharge center"};
        }
        return txts;
    }

    /**
     * Same layout as getIwashTabNames with shorter labels; both return four names in the order the
     * icon and fragment arrays use.
     */
    public static String[] getWashTabNames() {
        String language = APPContext.getInstance().getPrefValue("language", "zh");
        String[] txts = {"洗衣", "查询", "报修", APPContext.getResString(R.string.gm),};
        if (!language.equals("zh")) {
            txts = new String[]{"Wash", "Search", "Repair", "Recharge"};
        }
        return txts;
    }

    public static int[] getTabIconsUnpressed() {
        return new int[]{
                R.drawable.tab_xiyi_unpressed,    // 洗衣未点击时
                R.drawable.tab_search_unpressed,   // 查询未点击时
                R.drawable.tab_baoxiu_unpressed,  // 报修未点击时
                R.drawable.tab_shop_unpressed,    // 商城/充值未点击时
        };
    }

    public static int[] getTabIconsPressed() {
        return new int[]{
                R.drawable.tab_xiyi_pressed,    // 洗衣点击时
                R.drawable.tab_search_pressed,   // 查询点击时
                R.drawable.tab_baoxiu_pressed,  // 报修点击时
                R.drawable.tab_shop_pressed, // 商城/充值点击时
        };
    }

    /**
     * Reordering one array without the others would pair a tab's label and icon with another tab's
     * fragment.
     */
    @SuppressWarnings("rawtypes")
    public static Class[] getTabFragmentClasses() {
        return new Class[]{
                tab_xiyiFragment.class,    // 洗衣
                tab_searchFragment.class,    // 查询
                tab_baoxiuFragment.class,    // 报修
                tab_shopFragment.class,    // 充值中心/商城
        };
    }
}
