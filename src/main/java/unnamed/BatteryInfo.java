/*
 * Mutable holder for one battery reading; BatteryInfoManager fills a new instance from each
 * battery broadcast and adds the estimated idle time before handing it to listeners.
 */
package unnamed;

/** 电池信息。 */
public class BatteryInfo {
    /** 状态 */
    public int status;

    /** 健康 */
    public int health;

    /** 存在 */
    public boolean present;

    /** level */
    public int level;

    /** scale */
    public int scale;

    /** plugType */
    public int plugType;

    /** voltage */
    public int voltage;

    /** temperature */
    public int temperature;

    /** technology */
    public String technology;

    /** Idle time for the battery. */
    public double idleTime;

    /**
     * Joins every field as name:value pairs separated by commas, in declaration order; a null
     * technology prints as the text null.
     */
    @Override
    public String toString() {
        return "status:" + status + ", " +
                "health:" + health + ", " +
                "present:" + present + ", " +
                "level:" + level + ", " +
                "scale:" + scale + ", " +
                "plugType:" + plugType + ", " +
                "voltage:" + voltage + ", " +
                "temperature:" + temperature + ", " +
                "technology:" + technology + ", " +
                "idleTime:" + idleTime;
    }
}
