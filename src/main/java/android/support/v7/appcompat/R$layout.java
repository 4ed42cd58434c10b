/*
 * Holds int constants that name the layout resources of the appcompat package, one field per
 * layout, so callers can pass an id to Android resource calls that inflate a layout by id instead
 * of using a name string. Each field is a static final int with a constant initializer, so any
 * class that reads one copies the value into its own bytecode when it is compiled; if a value here
 * changes, those classes must be rebuilt or they keep the old number. The class has no methods and
 * no state besides these constants.
 */
package android.support.v7.appcompat;

/**
 * Final and with no members but constants, so it serves only as a namespace and is never meant to
 * be extended.
 */
public final class R$layout
{

    /**
     * From here through abc_select_dialog_material the values rise by exactly one per field, in
     * the same order as the names.
     */
    public static final int abc_action_bar_title_item = 2131361792;
    public static final int abc_action_bar_up_container = 2131361793;
    public static final int abc_action_bar_view_list_nav_layout = 2131361794;
    public static final int abc_action_menu_item_layout = 2131361795;
    public static final int abc_action_menu_layout = 2131361796;
    public static final int abc_action_mode_bar = 2131361797;
    public static final int abc_action_mode_close_item_material = 2131361798;
    public static final int abc_activity_chooser_view = 2131361799;
    public static final int abc_activity_chooser_view_list_item = 2131361800;
    public static final int abc_alert_dialog_button_bar_material = 2131361801;
    public static final int abc_alert_dialog_material = 2131361802;
    public static final int abc_alert_dialog_title_material = 2131361803;
    public static final int abc_dialog_title_material = 2131361804;
    public static final int abc_expanded_menu_layout = 2131361805;
    public static final int abc_list_menu_item_checkbox = 2131361806;
    public static final int abc_list_menu_item_icon = 2131361807;
    public static final int abc_list_menu_item_layout = 2131361808;
    public static final int abc_list_menu_item_radio = 2131361809;
    public static final int abc_popup_menu_header_item_layout = 2131361810;
    public static final int abc_popup_menu_item_layout = 2131361811;
    public static final int abc_screen_content_include = 2131361812;
    public static final int abc_screen_simple = 2131361813;
    public static final int abc_screen_simple_overlay_action_mode = 2131361814;
    public static final int abc_screen_toolbar = 2131361815;
    public static final int abc_search_dropdown_item_icons_2line = 2131361816;
    public static final int abc_search_view = 2131361817;
    public static final int abc_select_dialog_material = 2131361818;
    /**
     * The numbering jumps here, and again before tooltip, so the ids form no gap-free range; they
     * only need to be distinct, and no code should compute one id from another by adding an
     * offset.
     */
    public static final int notification_action = 2131361910;
    public static final int notification_action_tombstone = 2131361911;
    public static final int notification_media_action = 2131361912;
    public static final int notification_media_cancel_action = 2131361913;
    public static final int notification_template_big_media = 2131361914;
    public static final int notification_template_big_media_custom = 2131361915;
    public static final int notification_template_big_media_narrow = 2131361916;
    public static final int notification_template_big_media_narrow_custom = 2131361917;
    public static final int notification_template_custom_big = 2131361918;
    public static final int notification_template_icon_group = 2131361919;
    public static final int notification_template_lines_media = 2131361920;
    public static final int notification_template_media = 2131361921;
    public static final int notification_template_media_custom = 2131361922;
    public static final int notification_template_part_chronometer = 2131361923;
    public static final int notification_template_part_time = 2131361924;
    /**
     * This continues the run of consecutive values that the notification entries started, one
     * above notification_template_part_time.
     */
    public static final int select_dialog_item_material = 2131361925;
    public static final int select_dialog_multichoice_material = 2131361926;
    public static final int select_dialog_singlechoice_material = 2131361927;
    public static final int support_simple_spinner_dropdown_item = 2131361928;
    /**
     * Three values are skipped between support_simple_spinner_dropdown_item and this field.
     */
    public static final int tooltip = 2131361932;
}
