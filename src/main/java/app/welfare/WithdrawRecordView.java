package app.welfare;

//提现记录数据接口
public interface WithdrawRecordView {
}
