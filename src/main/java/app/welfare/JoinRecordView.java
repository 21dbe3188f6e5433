package app.welfare;

//游戏参与记录显示接口
public interface JoinRecordView {
}
