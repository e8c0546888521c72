package event;

/**
 * 银行卡已绑定/变更
 */
public class BankCardChangedEvent {
}
