/*
 * Holds every user-facing string of the document-scanning screens as public static fields that
 * other code reads directly. Calling init with a language code swaps the whole set between
 * English, Traditional Chinese and Simplified Chinese. The singleton from getInstance carries no
 * state of its own. It only gives init a receiver, and init writes the shared static fields, so a
 * language change is seen by every reader after the call. Until init runs, the declared English
 * defaults apply.
 */
package com.zenlabex.sbd.config;

public class LanguageManager {
    /**
     * Created lazily in getInstance. It is volatile so that a thread seeing a non-null reference
     * outside the lock also sees a fully constructed object, which the double-checked locking
     * relies on.
     */
    private static volatile LanguageManager INSTANCE;

    /**
     * Each field below starts with English text and is overwritten in place by init. A caller that
     * copied a value earlier keeps the old language, so the field should be read when the text is
     * shown.
     */
    public static String continueText = "Continue";
    public static String skip = "Skip";
    public static String ok = "OK";
    public static String settings = "Settings";
    public static String cancel = "Cancel";
    /**
     * Holds the same text as scanIntroBtn but is a separate field, so the two can differ. init
     * assigns both in every branch.
     */
    public static String startScanning = "Start Scanning";

    // Scan page
    public static String beforeScan = "Move around your Travel Document\nuntil the electronic chip is detected";
    /**
     * The default is one line, while the English branch of init sets a two-line version, so this
     * text changes layout once init("ENG") runs.
     */
    public static String scanning = "Keep in place until the travel document is read";
    public static String scanSuccess = "Travel document read successfully";
    public static String scanError = "There was a problem reading the travel document.\nPlease try again";
    public static String scanErrorNoTryAgain = "There was a problem reading the travel document.";
    public static String invalidTravelDocument = "Invalid travel document";
    public static String nameCheckFail = "Name verification failed";
    public static String timeout = "Cannot detect your Travel Document";
    public static String notEligible = "Not eligible for this service";
    public static String nfcError = "NFC error";
    /**
     * This default differs from what init assigns in every recognised language, since each branch
     * replaces it with a prompt to turn NFC on. This wording therefore only shows if init never
     * runs or gets an unrecognised code.
     */
    public static String nfcNotSupport = "Your device do not support NFC.";
    public static String generalError = "The system is experiencing an unexpected error, please try again";

    // Camera permission
    public static String cameraPermi = "Please grant the camera permission";
    public static String cameraAccess = "Camera access is required for photo taking";
    public static String cameraSetting = "Please go to settings to grant the camera permission";

    public static String skipReading = "Do you want to skip reading travel document?";
    public static String nextTD = "Do you have other travel documents to scan?";
    public static String yes = "Yes";
    public static String no = "No";
    public static String nextPax = "Next passenger";
    public static String scannedTD = "This travel document has been scanned";
    public static String continueScan = "Please continue to scan travel document";
    public static String tryAgain = "Please try again";
    public static String linkText = "Please click here to refer the Privacy Policy of Northgate Terminal";
    public static String backText = "Enter your information without scanning travel document";
    public static String scanIntroHeader = "Scan your travel document";
    public static String scanIntroDesc = "Open your travel document and\nfit the document page\ninto the frame in the app";
    public static String scanIntroBtn = "Start Scanning";
    public static String ready = "Ready to Scan";

    // Read intro page
    public static String readIntroHeader = "To further authenticate your\ntravel document";
    public static String readIntroDesc = "Place your smartphone\non the top of the travel document\nand hold it steadily";
    public static String readIntroRetry = "Still unable to scan? Skip the authentication";

    public static String verification = "Verification";
    public static String error = "Error";
    public static String success = "Success";

    private LanguageManager() {
        // Private constructor to prevent instantiation
    }

    /**
     * The unsynchronised first check keeps later calls lock-free. The second check inside the lock
     * stops two threads that both saw null from each creating an instance.
     */
    public static LanguageManager getInstance() {
        if (INSTANCE == null) {
            synchronized (LanguageManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LanguageManager();
                }
            }
        }
        // Every call after the first returns the same object.
        return INSTANCE;
    }

    /**
     * Compares lang case-sensitively against ENG, CHT and CHS and rewrites every string field for
     * the matching language. Any other value, including null (equals on the literal never throws),
     * changes nothing, so the previous language stays. Each branch has to assign all fields,
     * because a field left out keeps the earlier language and screens end up mixed. For example,
     * init("CHT") followed by init("eng") leaves the Traditional Chinese text in place, because
     * "eng" matches no branch.
     */
    public void init(String lang) {
        if ("ENG".equals(lang)) {
            // English
            continueText = "Continue";
            skip = "Skip";
            ok = "OK";
            settings = "Settings";
            cancel = "Cancel";
            startScanning = "Start Scanning";
            beforeScan = "Move around your Travel Document\nuntil the electronic chip is detected";
            scanning = "Keep in place until the\ntravel document is read";
            scanSuccess = "Travel document read successfully";
            scanError = "There was a problem reading the travel document.\nPlease try again";
            scanErrorNoTryAgain = "There was a problem reading the travel document.";
            invalidTravelDocument = "Invalid travel document";
            nameCheckFail = "Name verification failed";
            timeout = "Cannot detect your Travel Document";
            notEligible = "Not eligible for this service";
            nfcError = "NFC error";
            nfcNotSupport = "Please turn on your device’s NFC to continue";
            generalError = "The system is experiencing an unexpected error, please try again";

            cameraPermi = "Please grant the camera permission";
            cameraAccess = "Camera access is required for photo taking";
            cameraSetting = "Please go to settings to grant the camera permission";

            skipReading = "Do you want to skip reading travel document?";
            nextTD = "Do you have other travel documents to scan?";
            yes = "Yes";
            no = "No";
            nextPax = "Next passenger";
            scannedTD = "This travel document has been scanned";
            continueScan = "Please continue to scan travel document";
            tryAgain = "Please try again";
            linkText = "Please click here to refer the Privacy Policy of Northgate Terminal";
            backText = "Enter your information without scanning travel document";
            scanIntroHeader = "Scan your travel document";
            scanIntroDesc = "Open your travel document and\nfit the document page\ninto the frame in the app";
            scanIntroBtn = "Start Scanning";
            readIntroHeader = "To further authenticate your\ntravel document";
            readIntroDesc = "Place your smartphone\non the top of the travel document\nand hold it steadily";
            readIntroRetry = "Still unable to scan? Skip the authentication";
            verification = "Verification";
            error = "Error";
            success = "Success";
            ready = "Ready to Scan";
        } else if ("CHT".equals(lang)) {
            // Chinese Traditional
            continueText = "繼續";
            skip = "跳過";
            ok = "確定";
            settings = "設定";
            cancel = "取消";
            startScanning = "開始掃描";
            // Translations break lines at different points than the English text, so the number of
            // lines on screen varies with the language.
            beforeScan = "請移動您的旅行證件，\n直至證件上的電子晶片能被偵測";
            scanning = "靠近證件，直至成功讀取資料";
            scanSuccess = "旅遊證件讀取成功";
            scanError = "讀取旅遊證件時出現問題。 請再試一次";
            scanErrorNoTryAgain = "讀取旅遊證件時出現問題。";
            invalidTravelDocument = "無效的旅遊證件";
            nameCheckFail = "姓名驗證失敗";
            timeout = "未能偵測您的證件";
            notEligible = "不符合此服務的使用條件";
            nfcError = "NFC 錯誤";
            nfcNotSupport = "請打開手機的 NFC 功能以繼續";
            generalError = "系統發生錯誤，請重試";

            cameraPermi = "請授予相機權限";
            cameraAccess = "拍照需要使用相機權限";
            cameraSetting = "請轉到設置授予相機權限";

            skipReading = "你想跳過讀取旅遊證件步驟嗎?";
            nextTD = "你是否還有其他旅遊證件需要掃描?";
            yes = "是";
            no = "否";
            nextPax = "下一位旅客";
            scannedTD = "這個旅遊證件已經掃描過";
            continueScan = "請繼續掃描旅遊證件";
            tryAgain = "請重試";
            linkText = "請按此參閱北門客運站的私隱政策";
            backText = "在不掃描您的旅行證件的情況下輸入個人資料";
            scanIntroHeader = "掃描您的旅遊證件";
            scanIntroDesc = "打開旅行證件中附有照片及個人資料頁面\n並移動到應用程式的掃描框架中";
            scanIntroBtn = "開始掃描";
            readIntroHeader = "進一步核對您的旅行證件";
            readIntroDesc = "將旅遊證件移到智能電話上並平放";
            readIntroRetry = "掃描不成功？略過此核對程序";
            verification = "驗證";
            error = "錯誤";
            success = "成功";
            ready = "可進行掃描";
        } else if ("CHS".equals(lang)) {
            // Chinese Simplified
            continueText = "继续";
            skip = "跳过";
            ok = "确定";
            settings = "设定";
            cancel = "取消";
            startScanning = "开始扫描";
            beforeScan = "请移动您的旅行证件，\n直至证件上的电子芯片能被侦测";
            scanning = "靠近证件，直到成功读取资料";
            scanSuccess = "旅游证件读取成功";
            scanError = "读取旅游证件时出现问题。 请再试一次";
            scanErrorNoTryAgain = "读取旅游证件时出现问题。";
            invalidTravelDocument = "无效的旅游证件";
            nameCheckFail = "姓名验证失败";
            timeout = "未能侦测您的证件";
            notEligible = "不符合此服务的使用条件";
            nfcError = "NFC 错误";
            nfcNotSupport = "请开启手机的 NFC 功能以继续";
            generalError = "系统发生错误，请重试";

            cameraPermi = "请授予相机权限";
            cameraAccess = "拍照需要使用相机权限";
            cameraSetting = "请转到设置授予相机权限";

            skipReading = "你想跳过读取旅游证件步骤吗?";
            nextTD = "你是否还有其他旅游证件需要扫描";
            yes = "是";
            no = "否";
            nextPax = "下一位旅客";
            scannedTD = "这个旅游证件已经扫描过";
            continueScan = "请继续扫描旅游证件";
            tryAgain = "请重试";
            linkText = "请按此参阅北门客运站的私隐政策";
            backText = "在不扫描您的旅行证件的情况下输入个人资料";
            scanIntroHeader = "扫描您的旅游证件";
            scanIntroDesc = "打开旅行证件中附有照片及个人资料页面\n并移动到应用程序的扫描框架中";
            scanIntroBtn = "开始扫描";
            readIntroHeader = "进一步核对您的旅行证件";
            readIntroDesc = "将旅游证件移到智能电话上并平放";
            readIntroRetry = "扫描不成功？略过此核对程序";
            verification = "验证";
            error = "错误";
            success = "成功";
            ready = "可进行扫描";
        }
    }
}
