package android.support.v7.appcompat;

/**
 * Resource IDs of the appcompat support library.
 */
public final class R {
    /**
     * Layout resource IDs in the packed 0xPPTTEEEE form: package, type, entry. Every value here shares
     * one type byte, so all are layouts. Entries skip from 24 to 94, so the IDs are not contiguous and
     * must not be computed by offset from another constant.
     */
    public static final class layout {
        /**
         * These are compile-time constants, so callers inline the number. If the resource table is
         * regenerated with different IDs, every class that reads them must be rebuilt with it.
         */
        public static final int abc_action_bar_title_item = 2130968576;
        public static final int abc_action_bar_up_container = 2130968577;
        public static final int abc_action_bar_view_list_nav_layout = 2130968578;
        public static final int abc_action_menu_item_layout = 2130968579;
        public static final int abc_action_menu_layout = 2130968580;
        public static final int abc_action_mode_bar = 2130968581;
        public static final int abc_action_mode_close_item_material = 2130968582;
        public static final int abc_activity_chooser_view = 2130968583;
        public static final int abc_activity_chooser_view_list_item = 2130968584;
        public static final int abc_alert_dialog_material = 2130968585;
        public static final int abc_dialog_title_material = 2130968586;
        public static final int abc_expanded_menu_layout = 2130968587;
        public static final int abc_list_menu_item_checkbox = 2130968588;
        public static final int abc_list_menu_item_icon = 2130968589;
        public static final int abc_list_menu_item_layout = 2130968590;
        public static final int abc_list_menu_item_radio = 2130968591;
        public static final int abc_popup_menu_item_layout = 2130968592;
        public static final int abc_screen_content_include = 2130968593;
        public static final int abc_screen_simple = 2130968594;
        public static final int abc_screen_simple_overlay_action_mode = 2130968595;
        public static final int abc_screen_toolbar = 2130968596;
        public static final int abc_search_dropdown_item_icons_2line = 2130968597;
        public static final int abc_search_view = 2130968598;
        public static final int abc_select_dialog_material = 2130968599;
        public static final int abc_simple_dropdown_hint = 2130968600;
        public static final int select_dialog_item_material = 2130968670;
        public static final int select_dialog_multichoice_material = 2130968671;
        public static final int select_dialog_singlechoice_material = 2130968672;
        public static final int support_simple_spinner_dropdown_item = 2130968673;
    }

    /**
     * String resource IDs. The entry indices are not in name order, for example home_description is
     * entry 0 while its format variant is entry 19, so no ID can be derived from its neighbour. Values
     * are inlined at compile time and must be rebuilt together with the resource table.
     */
    public static final class string {
        public static final int abc_action_bar_home_description = 2131099648;
        public static final int abc_action_bar_home_description_format = 2131099667;
        public static final int abc_action_bar_home_subtitle_description_format = 2131099668;
        public static final int abc_action_bar_up_description = 2131099649;
        public static final int abc_action_menu_overflow_description = 2131099650;
        public static final int abc_action_mode_done = 2131099651;
        public static final int abc_activity_chooser_view_see_all = 2131099652;
        public static final int abc_activitychooserview_choose_application = 2131099653;
        public static final int abc_search_hint = 2131099669;
        public static final int abc_searchview_description_clear = 2131099654;
        public static final int abc_searchview_description_query = 2131099655;
        public static final int abc_searchview_description_search = 2131099656;
        public static final int abc_searchview_description_submit = 2131099657;
        public static final int abc_searchview_description_voice = 2131099658;
        public static final int abc_shareactionprovider_share_with = 2131099659;
        public static final int abc_shareactionprovider_share_with_application = 2131099660;
        public static final int abc_toolbar_collapse_description = 2131099670;
    }
}
