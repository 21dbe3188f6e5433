package app.welfare;

//绑定手机数据处理类
public interface BindMobileView {
}
