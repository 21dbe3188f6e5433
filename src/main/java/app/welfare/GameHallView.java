package app.welfare;

//游戏大厅数据显示接口
public interface GameHallView {
}
