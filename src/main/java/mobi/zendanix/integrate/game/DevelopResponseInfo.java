/*
 * Carries the answer to a developer request: the command it answers, an int status code, a message
 * and an extra string. The code defaults to 0, which equals Constants.CODE_DEVELOP_SUCCESS, so a
 * response whose code is never set reads as success.
 */
package mobi.zendanix.integrate.game;

public class DevelopResponseInfo {
    /**
     * 主调指令
     */
    private String name;
    /**
     * 响应状态码
     * 0 成功
     */
    private int code;
    /**
     * 响应描述
     */
    private String message;
    /**
     * 开发者附加响应参数
     */
    private String extInfo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    @Override
    public String toString() {
        // The code prints unquoted because it is an int; the string fields are quoted.
        return "DevelopResponseInfo{" +
                "name='" + name + '\'' +
                ", code=" + code +
                ", message='" + message + '\'' +
                ", extInfo='" + extInfo + '\'' +
                '}';
    }
}
