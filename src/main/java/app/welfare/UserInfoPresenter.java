package app.welfare;

//用户信息处理接口
public interface UserInfoPresenter {
}
