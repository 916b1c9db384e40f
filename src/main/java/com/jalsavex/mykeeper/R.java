package com.jalsavex.mykeeper;

public final class R {
  private R() {}

  public static final class array {
    private array() {}

    public static final int prealert_stop_reason = 2130903043;

    public static final int switch3ou5 = 2130903045;
  }

  public static final class color {
    private color() {}

    public static final int black = 2131099681;

    public static final int ic_launcher_background = 2131099755;

    public static final int location_background = 2131099756;

    public static final int purple_200 = 2131100434;

    public static final int purple_500 = 2131100435;

    public static final int purple_700 = 2131100436;

    public static final int setting_background = 2131100443;

    public static final int teal_200 = 2131100450;

    public static final int teal_700 = 2131100451;

    public static final int white = 2131100454;
  }

  public static final class dimen {
    private dimen() {}

    public static final int fab_margin = 2131165328;
  }

  public static final class drawable {
    private drawable() {}

    public static final int battery_full = 2131230844;

    public static final int battery_low = 2131230845;

    public static final int battery_mid = 2131230846;

    public static final int button_background = 2131230855;

    public static final int chute = 2131230856;

    public static final int circle_background = 2131230857;

    public static final int circle_background_dialog = 2131230858;

    public static final int dialog_background = 2131230883;

    public static final int gear = 2131230884;

    public static final int green = 2131230887;

    public static final int ic_launcher_background = 2131230899;

    public static final int ic_launcher_foreground = 2131230900;

    public static final int ic_logo = 2131230901;

    public static final int ic_mykeeper_adobe_express = 2131230909;

    public static final int ic_notification = 2131230910;

    public static final int immobilite = 2131230913;

    public static final int location_foreground = 2131230915;

    public static final int maps = 2131230927;

    public static final int notif_checkbox_selector = 2131230977;

    public static final int perte_verticalite = 2131230994;

    public static final int red = 2131230995;

    public static final int rounded_edittext_background = 2131230996;

    public static final int securit_logo = 2131230997;

    public static final int setting_foreground = 2131230998;

    public static final int sos = 2131230999;

    public static final int sospng = 2131231000;

    public static final int sw_thumb = 2131231001;

    public static final int sw_track = 2131231002;
  }

  public static final class id {
    private id() {}

    public static final int action_settings = 2131361861;

    public static final int aidefaq = 2131361868;

    public static final int appbar = 2131361880;

    public static final int batIcon = 2131361892;

    public static final int batKeeper = 2131361893;

    public static final int batteryInfo = 2131361894;

    public static final int beacon2TLM = 2131361895;

    public static final int beaconConnSetting = 2131361896;

    public static final int beaconModle = 2131361897;

    public static final int beaconSetting = 2131361898;

    public static final int beaconState = 2131361899;

    public static final int beaconType = 2131361900;

    public static final int beacon_adv_period = 2131361901;

    public static final int beacon_battery = 2131361902;

    public static final int beacon_mac_address = 2131361903;

    public static final int beacon_major = 2131361904;

    public static final int beacon_minor = 2131361905;

    public static final int beacon_name = 2131361906;

    public static final int beacon_rssi = 2131361907;

    public static final int beacon_temp = 2131361908;

    public static final int beacon_uuid = 2131361909;

    public static final int btnActivateBackgroundLoalisation = 2131361920;

    public static final int btnDeactivateBattery = 2131361921;

    public static final int btnNotificationPermission = 2131361922;

    public static final int btnPermission = 2131361923;

    public static final int btnStartService = 2131361924;

    public static final int btn_stop_alert = 2131361925;

    public static final int build = 2131361926;

    public static final int buttonCancel = 2131361927;

    public static final int buttonSaveData = 2131361929;

    public static final int buttonValidate = 2131361930;

    public static final int button_accept = 2131361931;

    public static final int button_annuler = 2131361932;

    public static final int button_connecter = 2131361933;

    public static final int button_reject = 2131361934;

    public static final int changerNomKeeper = 2131361948;

    public static final int choixsim = 2131361951;

    public static final int connection_states = 2131361962;

    public static final int cst_appbar = 2131361973;

    public static final int cst_keeper = 2131361974;

    public static final int desc = 2131361987;

    public static final int detectionchute = 2131361993;

    public static final int dureeAppuiBeacon = 2131362011;

    public static final int dureeAppuiButton = 2131362012;

    public static final int dureeNotificationDismissable = 2131362013;

    public static final int dureeReponseAutomatique = 2131362014;

    public static final int editBeaconAdvPeriod = 2131362020;

    public static final int editBeaconTxPower = 2131362021;

    public static final int editBeaconname = 2131362022;

    public static final int editIBeaconMajor = 2131362023;

    public static final int editIBeaconMinor = 2131362024;

    public static final int editIBeaconUUID = 2131362025;

    public static final int editPassword = 2131362026;

    public static final int editTextMac = 2131362027;

    public static final int edit_text = 2131362029;

    public static final int enableBtnTrigger = 2131362033;

    public static final int fab = 2131362043;

    public static final int fragment_container = 2131362058;

    public static final int iBeaconSetting = 2131362079;

    public static final int idco = 2131362083;

    public static final int img_settings = 2131362088;

    public static final int instructions = 2131362093;

    public static final int listLayout = 2131362110;

    public static final int listview = 2131362113;

    public static final int logo = 2131362118;

    public static final int menu_connect = 2131362148;

    public static final int menu_connecting = 2131362149;

    public static final int menu_disconnect = 2131362150;

    public static final int menu_refresh = 2131362151;

    public static final int menu_scan = 2131362152;

    public static final int menu_stop = 2131362153;

    public static final int menu_update = 2131362154;

    public static final int nombreAppuiBeacon = 2131362203;

    public static final int notifgeoloc = 2131362207;

    public static final int notifierSiGeolocalisationDesactive = 2131362211;

    public static final int politique = 2131362244;

    public static final int progressBar = 2131362248;

    public static final int progressBar_update = 2131362249;

    public static final int releaseNotes = 2131362255;

    public static final int releaseNotesTitle = 2131362256;

    public static final int resetConfigruation = 2131362258;

    public static final int retablirDefaults = 2131362260;

    public static final int s_acceleration_chute = 2131362270;

    public static final int s_angle_chute = 2131362271;

    public static final int s_angle_verticalite = 2131362272;

    public static final int s_detection_chute = 2131362273;

    public static final int s_duree_immobilisation = 2131362274;

    public static final int s_duree_prealerte = 2131362275;

    public static final int s_duree_verticality = 2131362276;

    public static final int scrollview = 2131362287;

    public static final int sensibilitechute = 2131362301;

    public static final int shake_to_cancel_container = 2131362303;

    public static final int sosbutton = 2131362321;

    public static final int sw_vibrate_cancel = 2131362347;

    public static final int swipe_container = 2131362348;

    public static final int switcappui = 2131362349;

    public static final int switch_chute = 2131362350;

    public static final int switch_immobilite = 2131362351;

    public static final int switch_keeper = 2131362352;

    public static final int switch_perte_verticalite = 2131362353;

    public static final int textStatusDescription = 2131362374;

    public static final int textStatusTitle = 2131362375;

    public static final int textViewDesc = 2131362377;

    public static final int textView_terms_and_privacy = 2131362378;

    public static final int title = 2131362389;

    public static final int tv_dialog_update_notice = 2131362409;

    public static final int tv_dialog_update_percent = 2131362410;

    public static final int tv_keeper_status = 2131362411;

    public static final int tv_sosbutton = 2131362413;

    public static final int txPower = 2131362415;

    public static final int version = 2131362421;

    public static final int vibrate = 2131362424;
  }

  public static final class layout {
    private layout() {}

    public static final int actionbar_indeterminate_progress = 2131558428;

    public static final int activity_beacon_setting = 2131558429;

    public static final int activity_cfg_beacon_dfu = 2131558430;

    public static final int activity_main = 2131558431;

    public static final int activity_parametres = 2131558432;

    public static final int activity_prealert = 2131558433;

    public static final int beacon_main_activity = 2131558434;

    public static final int device_pannel = 2131558451;

    public static final int dialog_add_mac = 2131558452;

    public static final int dialog_custom = 2131558453;

    public static final int dialog_loading = 2131558454;

    public static final int dialog_permission_request = 2131558455;

    public static final int dialog_update = 2131558456;

    public static final int fragment_first = 2131558457;

    public static final int listitem_device = 2131558460;

    public static final int terms_of_service_dialog_terms = 2131558534;
  }

  public static final class menu {
    private menu() {}

    public static final int main = 2131689472;

    public static final int menu_connect = 2131689473;

    public static final int menu_main = 2131689474;

    public static final int menu_update = 2131689475;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 2131755008;

    public static final int ic_launcher_foreground = 2131755009;

    public static final int ic_launcher_round = 2131755010;

    public static final int location = 2131755011;

    public static final int location_round = 2131755012;

    public static final int setting = 2131755013;

    public static final int setting_round = 2131755014;
  }

  public static final class raw {
    private raw() {}

    public static final int alert = 2131886080;

    public static final int sos = 2131886098;
  }

  public static final class string {
    private string() {}

    public static final int ADV_TYPE_IBEACON = 2131951616;

    public static final int ADV_TYPE_UID = 2131951617;

    public static final int ADV_TYPE_URL = 2131951618;

    public static final int ALERT_TITLE = 2131951619;

    public static final int BEACON_16_HEX = 2131951620;

    public static final int BEACON_ADV_PERIOD = 2131951621;

    public static final int BEACON_ADV_PERIOD_FMT_ERROR = 2131951622;

    public static final int BEACON_ADV_PRD_EXP = 2131951623;

    public static final int BEACON_ADV_TYPE = 2131951624;

    public static final int BEACON_BATTERY = 2131951625;

    public static final int BEACON_CONN_ENABLE = 2131951626;

    public static final int BEACON_DEV_NAME_FMT_ERROR = 2131951627;

    public static final int BEACON_DOWNLOAD = 2131951628;

    public static final int BEACON_HUM = 2131951629;

    public static final int BEACON_MAC_ADDRESS = 2131951630;

    public static final int BEACON_MAJOR = 2131951631;

    public static final int BEACON_MAJOR_EXPLAIN = 2131951632;

    public static final int BEACON_MAJOR_LIST = 2131951633;

    public static final int BEACON_MINOR = 2131951634;

    public static final int BEACON_MINOR_LIST = 2131951635;

    public static final int BEACON_MODEL_TYPE = 2131951636;

    public static final int BEACON_NAME = 2131951637;

    public static final int BEACON_NAME_EXP = 2131951638;

    public static final int BEACON_NEW_PWD = 2131951639;

    public static final int BEACON_NEW_PWD_EXP = 2131951640;

    public static final int BEACON_OLD_PWD = 2131951641;

    public static final int BEACON_PWD_EXP = 2131951642;

    public static final int BEACON_RSSI_VALUE = 2131951643;

    public static final int BEACON_RTT = 2131951644;

    public static final int BEACON_TEMP = 2131951645;

    public static final int BEACON_TEMP_UINT = 2131951646;

    public static final int BEACON_TX_POWER = 2131951647;

    public static final int BEACON_UUID = 2131951648;

    public static final int BTN_TURNOFF_TITLE = 2131951649;

    public static final int CommonSetting = 2131951650;

    public static final int DEVICE_CHECK_UPDATE = 2131951651;

    public static final int DEVICE_DFU_STATUS = 2131951652;

    public static final int DEVICE_DFU_TITLE = 2131951653;

    public static final int DEVICE_LATEST_VERSION = 2131951654;

    public static final int DFU_CONNECT_SERVICE_FAIL = 2131951655;

    public static final int DFU_FOUND_NEW_VERSION = 2131951656;

    public static final int DFU_TITLE = 2131951657;

    public static final int DFU_VERSION_MAKE_SURE = 2131951658;

    public static final int DISCOVER_SRV = 2131951659;

    public static final int DUF_LABEL_DESC = 2131951660;

    public static final int Dialog_Cancel = 2131951661;

    public static final int Dialog_OK = 2131951662;

    public static final int EDDYSTONE_UID = 2131951663;

    public static final int EDDYSTONE_URL_DESC = 2131951664;

    public static final int EDDY_URL_FMT_ERROR = 2131951665;

    public static final int EDIT_BEACON_TX_POWER = 2131951666;

    public static final int ENABLE_AUTOUNLOCK_CFG_SUCC = 2131951667;

    public static final int EXPORT_HISTORY_DATA_EMAIL_TITLE = 2131951668;

    public static final int IBEACON_MAJOR_FMT_ERROR = 2131951669;

    public static final int IBEACON_MINOR_FMT_ERROR = 2131951670;

    public static final int IBEACON_UUID_FMT_ERROR = 2131951671;

    public static final int IBeaconSettingDesc = 2131951672;

    public static final int KBEACON_ADV_NO_CONNECTABLE = 2131951673;

    public static final int LOAD_MOVING_DATA_FAILED = 2131951674;

    public static final int LOCK_ALERT_OFF = 2131951675;

    public static final int LOCK_ALERT_ON = 2131951676;

    public static final int NB_network_cloud_server_error = 2131951677;

    public static final int NB_network_file_not_exist = 2131951678;

    public static final int Old_password_hint = 2131951679;

    public static final int Old_password_wrong = 2131951680;

    public static final int SCAN_FAILED_REBOOT = 2131951681;

    public static final int START_DFU_BUTTON_TITLE = 2131951682;

    public static final int UPDATE_ABORTED = 2131951683;

    public static final int UPDATE_COMPLETE = 2131951684;

    public static final int UPDATE_CONNECTED = 2131951685;

    public static final int UPDATE_CONNECTING = 2131951686;

    public static final int UPDATE_DISCONNECTED = 2131951687;

    public static final int UPDATE_FOUND_NEW_VERSION = 2131951688;

    public static final int UPDATE_NETWORK_FAIL = 2131951689;

    public static final int UPDATE_NOT_FOUND_NEW_VERSION = 2131951690;

    public static final int UPDATE_RELEASE_NOTES = 2131951691;

    public static final int UPDATE_STARTED = 2131951692;

    public static final int UPDATE_UPLOADING = 2131951693;

    public static final int VIB_ALERT_SW = 2131951694;

    public static final int VIB_CFG_DOWNLOAD_SUCCESS = 2131951695;

    public static final int VIEW_TEMP_HUMIDITY_HISTORY = 2131951696;

    public static final int accept = 2131951724;

    public static final int action_settings = 2131951725;

    public static final int activity_beacon_detail_title = 2131951726;

    public static final int activity_cfg_advflag_title = 2131951727;

    public static final int activity_cfg_advprd_title = 2131951728;

    public static final int activity_cfg_beacon_type_title = 2131951729;

    public static final int activity_cfg_ibeacon_majorid_title = 2131951730;

    public static final int activity_cfg_ibeacon_minorid_title = 2131951731;

    public static final int activity_cfg_ibeacon_namespaceid_title = 2131951732;

    public static final int activity_cfg_ibeacon_serialid_title = 2131951733;

    public static final int activity_cfg_measure_pwr_title = 2131951734;

    public static final int activity_cfg_name_title = 2131951735;

    public static final int activity_cfg_system_info_id = 2131951736;

    public static final int activity_cfg_system_info_model = 2131951737;

    public static final int activity_cfg_system_info_title = 2131951738;

    public static final int activity_cfg_system_info_version = 2131951739;

    public static final int activity_cfg_tx_power_title = 2131951740;

    public static final int activity_cfg_url_address_title = 2131951741;

    public static final int activity_cfg_uuid_title = 2131951742;

    public static final int app_name = 2131951744;

    public static final int app_version = 2131951745;

    public static final int auth_error_title = 2131951747;

    public static final int auth_write_pwd_title = 2131951748;

    public static final int authentication_failed_desc = 2131951749;

    public static final int battery_level = 2131951750;

    public static final int beacon_cfg_conn_enalbe = 2131951751;

    public static final int beacon_load_para_to_template_failed = 2131951752;

    public static final int beacon_load_para_to_template_success = 2131951753;

    public static final int beacon_namespace_format_error = 2131951754;

    public static final int beacon_save_para_to_template_success = 2131951755;

    public static final int beacon_serial_format_error = 2131951756;

    public static final int ble_device_connecting = 2131951757;

    public static final int ble_filed_instance_id = 2131951758;

    public static final int ble_filed_majorid = 2131951759;

    public static final int ble_filed_minorid = 2131951760;

    public static final int ble_filed_modify_pwd = 2131951761;

    public static final int ble_filed_namespace_id = 2131951762;

    public static final int ble_filed_uuid = 2131951763;

    public static final int ble_function_disable = 2131951764;

    public static final int ble_not_supported = 2131951765;

    public static final int bluetooth_error_need_reboot = 2131951766;

    public static final int cancel = 2131951780;

    public static final int cfg_advflag_tip = 2131951781;

    public static final int cfg_advprd_tip = 2131951782;

    public static final int cfg_beacon_majorid_tip = 2131951783;

    public static final int cfg_beacon_minorid_tip = 2131951784;

    public static final int cfg_beacon_namespace_tip = 2131951785;

    public static final int cfg_beacon_serialid_tip = 2131951786;

    public static final int cfg_beacon_type_tip = 2131951787;

    public static final int cfg_field_url_tip = 2131951788;

    public static final int cfg_tx_measure_pwr_set_error = 2131951789;

    public static final int cfg_tx_measure_pwr_tip = 2131951790;

    public static final int cmd_lock_fail_desc = 2131951795;

    public static final int cmd_lock_fail_title = 2131951796;

    public static final int cmd_low_battery_desc = 2131951797;

    public static final int cmd_low_battery_title = 2131951798;

    public static final int com_google_firebase_crashlytics_mapping_file_id = 2131951799;

    public static final int common_error_title = 2131951800;

    public static final int common_succ_title = 2131951819;

    public static final int confirm_password = 2131951820;

    public static final int conn_error_title = 2131951821;

    public static final int connect_error_auth_format = 2131951822;

    public static final int connect_error_timeout = 2131951823;

    public static final int connected = 2131951824;

    public static final int connected_discovered = 2131951825;

    public static final int connecting = 2131951826;

    public static final int devMenuUpload = 2131951829;

    public static final int device_list = 2131951830;

    public static final int dfu_failed_notsupport = 2131951834;

    public static final int dfu_failed_title = 2131951835;

    public static final int dialogContent = 2131951860;

    public static final int dialog_gps_position_title = 2131951861;

    public static final int dialog_reset_params_text = 2131951862;

    public static final int dialog_reset_params_title = 2131951863;

    public static final int disconnect_notice = 2131951864;

    public static final int disconnected = 2131951865;

    public static final int disconnection_description = 2131951866;

    public static final int double_click_quit = 2131951867;

    public static final int ele_value_name = 2131951868;

    public static final int enable_btn_trigger = 2131951869;

    public static final int enable_th_trigger = 2131951870;

    public static final int err_no_data_chage_need_cfg = 2131951871;

    public static final int err_read_check_failed = 2131951872;

    public static final int error_bluetooth_not_supported = 2131951874;

    public static final int first_fragment_label = 2131951879;

    public static final int gcm_defaultSenderId = 2131951880;

    public static final int google_api_key = 2131951881;

    public static final int google_app_id = 2131951882;

    public static final int google_crash_reporting_api_key = 2131951883;

    public static final int google_storage_bucket = 2131951884;

    public static final int hello_first_fragment = 2131951885;

    public static final int hello_second_fragment = 2131951886;

    public static final int hex_input_prefex = 2131951887;

    public static final int kb_dfu_device = 2131951891;

    public static final int keeper_press_control_text = 2131951892;

    public static final int label_data = 2131951893;

    public static final int label_device_address = 2131951894;

    public static final int label_state = 2131951895;

    public static final int list_select_type = 2131951905;

    public static final int load_data_complete = 2131951906;

    public static final int load_data_complete_no_more_data = 2131951907;

    public static final int location_permit_for_ble_failed = 2131951908;

    public static final int location_permit_needed_for_ble = 2131951909;

    public static final int mdy_lock_name_desc = 2131951948;

    public static final int mdy_pwd_desc = 2131951949;

    public static final int menu_connect = 2131951950;

    public static final int menu_dfu = 2131951951;

    public static final int menu_disconnect = 2131951952;

    public static final int menu_firmware_update = 2131951953;

    public static final int menu_refresh = 2131951954;

    public static final int menu_remove = 2131951955;

    public static final int menu_setting = 2131951956;

    public static final int menu_shut = 2131951957;

    public static final int menu_stop = 2131951958;

    public static final int name_max_then_12_ascii = 2131952021;

    public static final int name_not_null = 2131952022;

    public static final int new_name_dlg_title = 2131952025;

    public static final int new_password_desc = 2131952026;

    public static final int new_password_not_equal = 2131952027;

    public static final int next = 2131952028;

    public static final int no_data = 2131952029;

    public static final int no_data_to_export = 2131952030;

    public static final int password_input_tip = 2131952031;

    public static final int password_length_error = 2131952032;

    public static final int password_not_6_char = 2131952033;

    public static final int password_not_equal = 2131952034;

    public static final int pre_alert_duration_label = 2131952040;

    public static final int pre_alert_immobility_label = 2131952041;

    public static final int pre_alert_immobility_text = 2131952042;

    public static final int pre_alert_text = 2131952043;

    public static final int previous = 2131952044;

    public static final int project_id = 2131952045;

    public static final int refuse = 2131952046;

    public static final int reset_device_btn_title = 2131952047;

    public static final int second_fragment_label = 2131952052;

    public static final int sentryDNS = 2131952053;

    public static final int shake_to_cancel_text = 2131952054;

    public static final int startScanning = 2131952057;

    public static final int test_command = 2131952059;

    public static final int test_number = 2131952060;

    public static final int test_result_fail = 2131952061;

    public static final int test_result_succ = 2131952062;

    public static final int title_activity_lock = 2131952063;

    public static final int title_activity_setting = 2131952064;

    public static final int title_devices = 2131952065;

    public static final int track_alarm_history_clear = 2131952066;

    public static final int track_alarm_history_export = 2131952067;

    public static final int track_clear_fail = 2131952068;

    public static final int track_clear_history_desc = 2131952069;

    public static final int track_clear_success = 2131952070;

    public static final int track_mac_address = 2131952071;

    public static final int track_name = 2131952072;

    public static final int track_setting = 2131952073;

    public static final int track_setting_save = 2131952074;

    public static final int track_state = 2131952075;

    public static final int tx_power_uint_dbm = 2131952076;

    public static final int unknown = 2131952077;

    public static final int unknown_characteristic = 2131952078;

    public static final int unknown_device = 2131952079;

    public static final int unknown_service = 2131952080;

    public static final int update_ibeacon_2_tlm = 2131952081;

    public static final int upload_config_paramaters = 2131952082;

    public static final int upload_data_success = 2131952083;

    public static final int upload_data_title = 2131952084;

    public static final int upload_read_check_paramaters = 2131952085;

    public static final int upload_ready_paramaters = 2131952086;

    public static final int upload_unlock_for_write = 2131952087;

    public static final int upload_write_paramaters = 2131952088;

    public static final int uuid_air_locate_name = 2131952089;

    public static final int uuid_estimote_name = 2131952090;

    public static final int uuid_kkm_name = 2131952091;

    public static final int uuid_web_chat_name = 2131952092;

    public static final int version_desc = 2131952093;

    public static final int yes = 2131952094;
  }

  public static final class style {
    private style() {}

    public static final int TextAppearance_Section_Headline = 2132017678;

    public static final int Theme_MyKeeper = 2132017787;

    public static final int Theme_MyKeeper_AppBarOverlay = 2132017788;

    public static final int Theme_MyKeeper_NoActionBar = 2132017789;

    public static final int Theme_MyKeeper_PopupOverlay = 2132017790;
  }

  public static final class xml {
    private xml() {}

    public static final int accessibility_service_config = 2132148224;

    public static final int backup_rules = 2132148225;

    public static final int data_extraction_rules = 2132148226;
  }
}
