package app.welfare;

//提现记录数据处理
public interface WithdrawRecordPresenter {
}
