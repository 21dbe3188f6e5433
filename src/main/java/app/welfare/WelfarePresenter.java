package app.welfare;

//每日福利数据处理接口
public interface WelfarePresenter {
}
