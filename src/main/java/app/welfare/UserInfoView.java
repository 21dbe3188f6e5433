package app.welfare;

//用户信息接口
public interface UserInfoView {
}
