package unnamed;

/** 电池数据消息的监听器 */
public interface BatteryInfoListener {

    /** 电池信息已经改变时调用。 */
    void onBatteryInfoChanged(BatteryInfo info);
}
