package com.pelvirix.giflockscreen2;

public final class R {
    public static final class array {
        public static final int size_units = 2131165184;
        public static final int snooze_dismiss_drawables = 2131165185;
        public static final int snooze_dismiss_descriptions = 2131165186;
        public static final int snooze_dismiss_direction_descriptions = 2131165187;
        public static final int settings_push_delay_human_value = 2131165188;
        public static final int settings_push_delay_phone_value = 2131165189;
    }
    public static final class attr {
        public static final int targetDrawables = 2130771968;
        public static final int targetDescriptions = 2130771969;
        public static final int directionDescriptions = 2130771970;
        public static final int handleDrawable = 2130771971;
        public static final int outerRingDrawable = 2130771972;
        public static final int pointDrawable = 2130771973;
        public static final int innerRadius = 2130771974;
        public static final int outerRadius = 2130771975;
        public static final int glowRadius = 2130771976;
        public static final int vibrationDuration = 2130771977;
        public static final int snapMargin = 2130771978;
        public static final int feedbackCount = 2130771979;
        public static final int alwaysTrackFinger = 2130771980;
        public static final int jewelRadius = 2130771981;
        public static final int jewelOffset = 2130771982;
        public static final int jewelColor = 2130771983;
        public static final int adjustViewBounds = 2130771984;
        public static final int emptyDrawable = 2130771985;
        public static final int fillDirection = 2130771986;
        public static final int text = 2130771987;
        public static final int thumb = 2130771988;
        public static final int track = 2130771989;
    }
    public static final class color {
        public static final int efp__header_line_color = 2131034112;
        public static final int efp__header_button_pressed_color = 2131034113;
        public static final int efp__header_divider_color = 2131034114;
        public static final int mycolor = 2131034115;
    }
    public static final class dimen {
        public static final int glowpadview_outerring_diameter = 2131296256;
        public static final int glowpadview_target_placement_radius = 2131296257;
        public static final int glowpadview_glow_radius = 2131296258;
        public static final int glowpadview_snap_margin = 2131296259;
        public static final int glowpadview_inner_radius = 2131296260;
        public static final int glowpadview_margin_bottom = 2131296261;
        public static final int glowpadview_margin_right = 2131296262;
        public static final int activity_horizontal_margin = 2131296263;
        public static final int activity_vertical_margin = 2131296264;
    }
    public static final class drawable {
        public static final int efp__activated_background_holo_dark = 2130837504;
        public static final int efp__btn_check_holo_dark = 2130837505;
        public static final int efp__button_check_off_disabled_focused_holo_dark = 2130837506;
        public static final int efp__button_check_off_disabled_holo_dark = 2130837507;
        public static final int efp__button_check_off_focused_holo_dark = 2130837508;
        public static final int efp__button_check_off_holo_dark = 2130837509;
        public static final int efp__button_check_off_pressed_holo_dark = 2130837510;
        public static final int efp__button_check_on_disabled_focused_holo_dark = 2130837511;
        public static final int efp__button_check_on_disabled_holo_dark = 2130837512;
        public static final int efp__button_check_on_focused_holo_dark = 2130837513;
        public static final int efp__button_check_on_holo_dark = 2130837514;
        public static final int efp__button_check_on_pressed_holo_dark = 2130837515;
        public static final int efp__header_buttons_selector = 2130837516;
        public static final int efp__ic_action_cancel = 2130837517;
        public static final int efp__ic_action_deselect = 2130837518;
        public static final int efp__ic_action_grid = 2130837519;
        public static final int efp__ic_action_invert_selection = 2130837520;
        public static final int efp__ic_action_list = 2130837521;
        public static final int efp__ic_action_new_folder = 2130837522;
        public static final int efp__ic_action_ok = 2130837523;
        public static final int efp__ic_action_select_all = 2130837524;
        public static final int efp__ic_file = 2130837525;
        public static final int efp__ic_folder = 2130837526;
        public static final int efp__ic_launcher = 2130837527;
        public static final int efp__item_background_holo_dark = 2130837528;
        public static final int efp__list_activated_holo = 2130837529;
        public static final int efp__list_focused_holo = 2130837530;
        public static final int efp__list_longpressed_holo = 2130837531;
        public static final int efp__list_pressed_holo_dark = 2130837532;
        public static final int efp__list_selector_background_transition_holo_dark = 2130837533;
        public static final int efp__list_selector_disabled_holo_dark = 2130837534;
        public static final int efp__list_selector_holo_dark = 2130837535;
        public static final int home_icon = 2130837536;
        public static final int ic_alarm_alert_outerring = 2130837537;
        public static final int ic_alarm_alert_touch_handle = 2130837538;
        public static final int ic_item_camera = 2130837539;
        public static final int ic_item_google = 2130837540;
        public static final int ic_item_unlock = 2130837541;
        public static final int ic_launcher = 2130837542;
        public static final int ic_lockscreen_camera_activated = 2130837543;
        public static final int ic_lockscreen_camera_normal = 2130837544;
        public static final int ic_lockscreen_glowdot = 2130837545;
        public static final int ic_lockscreen_google_activated = 2130837546;
        public static final int ic_lockscreen_google_focused = 2130837547;
        public static final int ic_lockscreen_google_normal = 2130837548;
        public static final int ic_lockscreen_handle_normal = 2130837549;
        public static final int ic_lockscreen_handle_pressed = 2130837550;
        public static final int ic_lockscreen_unlock_activated = 2130837551;
        public static final int ic_lockscreen_unlock_normal = 2130837552;
        public static final int slidetounlock_bg = 2130837553;
        public static final int slidetounlock_thumb = 2130837554;
    }
    public static final class id {
        public static final int action_settings = 2131361830;
        public static final int my_lock_screen = 2131361795;
        public static final int digitalClock = 2131361797;
        public static final int currentDate = 2131361798;
        public static final int batteryStatus = 2131361799;
        public static final int glow_pad_view = 2131361800;
        public static final int textView1 = 2131361801;
        public static final int RelativeLayout1 = 2131361802;
        public static final int thumbnail = 2131361803;
        public static final int filename = 2131361804;
        public static final int checkbox = 2131361805;
        public static final int filesize = 2131361806;
        public static final int header1 = 2131361807;
        public static final int title = 2131361808;
        public static final int menu_new_folder = 2131361809;
        public static final int menu_change_view = 2131361810;
        public static final int menu_ok1 = 2131361811;
        public static final int ok1_delimiter = 2131361812;
        public static final int header2 = 2131361813;
        public static final int menu_cancel = 2131361814;
        public static final int menu_ok2 = 2131361815;
        public static final int view1 = 2131361816;
        public static final int menu_invert = 2131361817;
        public static final int menu_deselect = 2131361818;
        public static final int menu_select_all = 2131361819;
        public static final int line = 2131361820;
        public static final int listview = 2131361821;
        public static final int gridview = 2131361822;
        public static final int name = 2131361823;
        public static final int browserFrame = 2131361824;
        public static final int inlineBrowser = 2131361825;
        public static final int loadingBar = 2131361826;
        public static final int slider_bg = 2131361827;
        public static final int slider_label = 2131361828;
        public static final int slider_seekbar = 2131361829;
        public static final int none = 2131361792;
        public static final int horizontal = 2131361793;
        public static final int vertical = 2131361794;
        public static final int imageViewEx1 = 2131361796;
    }
    public static final class layout {
        public static final int activity_lockscreen = 2130903040;
        public static final int activity_main = 2130903041;
        public static final int ad_layout = 2130903042;
        public static final int efp__empty = 2130903043;
        public static final int efp__grid_item = 2130903044;
        public static final int efp__list_item = 2130903045;
        public static final int efp__main_activity = 2130903046;
        public static final int efp__new_folder = 2130903047;
        public static final int fragment_main = 2130903048;
        public static final int inline_browser = 2130903049;
        public static final int slidetounlock_lt = 2130903050;
    }
    public static final class menu {
        public static final int main = 2131427328;
    }
    public static final class string {
        public static final int app_name = 2131099648;
        public static final int action_grid = 2131099649;
        public static final int action_list = 2131099650;
        public static final int empty_directory = 2131099651;
        public static final int action_select_all = 2131099652;
        public static final int action_deselect = 2131099653;
        public static final int action_invert_selection = 2131099654;
        public static final int new_folder = 2131099655;
        public static final int folder_name_hint = 2131099656;
        public static final int folder_created = 2131099657;
        public static final int folder_not_created = 2131099658;
        public static final int folder_already_exists = 2131099659;
        public static final int hello_world = 2131099660;
        public static final int action_settings = 2131099661;
        public static final int unlock = 2131099662;
        public static final int slidetounlock_label = 2131099663;
        public static final int slidetounlock_label_default = 2131099664;
    }
    public static final class style {
        public static final int CheckBoxExFilePicker = 2131230720;
        public static final int ListViewExFilePicker = 2131230721;
        public static final int ListViewExFilePicker_White = 2131230722;
        public static final int SpinnerItemExFilePicker = 2131230723;
        public static final int ExFilePickerTheme = 2131230724;
        public static final int Theme_Transparent = 2131230725;
        public static final int AlertBox = 2131230726;
        public static final int AudioFileInfoOverlayText = 2131230727;
        public static final int PreferencesTheme = 2131230728;
    }
    public static final class styleable {
        public static final int[] AnalogClock = { 0x7f01000d, 0x7f01000e, 0x7f01000f };
        public static final int AnalogClock_jewelRadius = 0;
        public static final int AnalogClock_jewelOffset = 1;
        public static final int AnalogClock_jewelColor = 2;
        public static final int[] GlowPadView = { 0x010100af, 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c };
        public static final int GlowPadView_android_gravity = 0;
        public static final int GlowPadView_targetDrawables = 1;
        public static final int GlowPadView_targetDescriptions = 2;
        public static final int GlowPadView_directionDescriptions = 3;
        public static final int GlowPadView_handleDrawable = 4;
        public static final int GlowPadView_outerRingDrawable = 5;
        public static final int GlowPadView_pointDrawable = 6;
        public static final int GlowPadView_innerRadius = 7;
        public static final int GlowPadView_outerRadius = 8;
        public static final int GlowPadView_glowRadius = 9;
        public static final int GlowPadView_vibrationDuration = 10;
        public static final int GlowPadView_snapMargin = 11;
        public static final int GlowPadView_feedbackCount = 12;
        public static final int GlowPadView_alwaysTrackFinger = 13;
        public static final int[] HelloGallery = { 0x0101004c };
        public static final int HelloGallery_android_galleryItemBackground = 0;
        public static final int[] ImageViewEx = { 0x7f010010, 0x7f010011, 0x7f010012 };
        public static final int ImageViewEx_adjustViewBounds = 0;
        public static final int ImageViewEx_emptyDrawable = 1;
        public static final int ImageViewEx_fillDirection = 2;
        public static final int[] SlideToUnlockView = { 0x7f010013, 0x7f010014, 0x7f010015 };
        public static final int SlideToUnlockView_text = 0;
        public static final int SlideToUnlockView_thumb = 1;
        public static final int SlideToUnlockView_track = 2;
    }
    public static final class xml {
        public static final int preferences = 2130968576;
    }
}
