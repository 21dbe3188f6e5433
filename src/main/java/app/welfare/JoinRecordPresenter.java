package app.welfare;

//游戏参与记录接口
public interface JoinRecordPresenter {
}
