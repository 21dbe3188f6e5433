package app.welfare;

//游戏大厅数据处理接口
public interface GameHallPresenter {
}
