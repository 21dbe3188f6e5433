package app.welfare;

//任务列表界面
public interface TaskListView {
}
