/*
 * Carries a developer request as a command name, three positional string parameters and a
 * free-form extra string. Each field is set and read through plain accessors, starts as null and
 * is never checked.
 */
package mobi.zendanix.integrate.game;

public class DevelopRequestInfo {
    /**
     * 主调指令
     */
    private String name;
    /**
     * 开发者请求的参数1
     */
    private String param1;
    /**
     * 开发者请求的参数2
     */
    private String param2;
    /**
     * 开发者请求的参数3
     */
    private String param3;
    /**
     * 开发者附加请求参数
     */
    private String extInfo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParam1() {
        return param1;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public String getParam2() {
        return param2;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public String getParam3() {
        return param3;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    @Override
    public String toString() {
        // Concatenation renders a null field as the text null inside the quotes, for example
        // name='null', so an unset field prints the same as one holding that text.
        return "DevelopRequestInfo{" +
                "name='" + name + '\'' +
                ", param1='" + param1 + '\'' +
                ", param2='" + param2 + '\'' +
                ", param3='" + param3 + '\'' +
                ", extInfo='" + extInfo + '\'' +
                '}';
    }
}
