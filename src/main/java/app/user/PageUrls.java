/*
 * Builds the fixed page addresses by appending path names to the resource base URL. Every value is
 * read once, when the class first loads, so later AppConfig changes never reach these constants.
 */
package app.user;

public class PageUrls {

    public static final String baseUrl = AppConfig.getInstance().getResourceUrl();
    /**
     * 隐私协议
     */
    public static final String privacyUrl = baseUrl + "sxgprivacy";
    /**
     * 服务协议
     */
    public static final String serviceUrl = baseUrl + "sxgservice";
    public static final String calculationUrl = baseUrl + "calculation";

    static {
        new StringBuilder().append(baseUrl).append("ruleDetail");
    }

    public static final String prizeExplainUrl = baseUrl + "prizeExplain";
    public static final String welfareUrl = baseUrl + "welfare";
    public static final String lotteryRecordUrl = baseUrl + "lotteryRecord";
    public static final String guessingUrl = baseUrl + "guessing";
    public static final String gradeptionUrl = baseUrl + "gradeption";
}
