/*
 * A plain data holder for a bill: the trade it belongs to, the paying user and the worker, the
 * money, balance and handsel amounts, two integer states, the payment tool, third-party payment
 * ids and a voucher. Every field is a boxed type or a reference, so anything not set stays null.
 * Accessors store and return values without copying.
 */
package com.welvono.photography.Domain.Object;

/**
 * 订单金额传入到账单表
 *
 */
public class KaKaBill extends Base {

    private static final long serialVersionUID = -2454035929784201225L;
    private KaKaTrade trade;
    /**
     * The amounts are boxed Float, so check them for null before doing arithmetic on them.
     */
    private Float money;
    private Float balance;
    private Float handsel;
    private Integer action;
    private User user;
    private Integer handsel_state;
    private Integer pay_state;
    private String pay_tools;
    private String third_pay_id[];
    private String voucher;
    private User worker;
    
    /**
     * Passes null to the inherited set__type on every new instance; what that field controls is
     * decided by Base.
     */
    public KaKaBill() {
        super.set__type(null);
    }
    
    public Float getMoney() {
        return money;
    }

    public void setMoney(Float money) {
        this.money = money;
    }

    public KaKaTrade getTrade() {
        return trade;
    }

    public void setTrade(KaKaTrade trade) {
        this.trade = trade;
    }

    public Float getBalance() {
        return balance;
    }

    public void setBalance(Float balance) {
        this.balance = balance;
    }

    public Float getHandsel() {
        return handsel;
    }

    public void setHandsel(Float handsel) {
        this.handsel = handsel;
    }

    public Integer getAction() {
        return action;
    }

    public void setAction(Integer action) {
        this.action = action;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

	public Integer getHandsel_state() {
		return handsel_state;
	}

	public void setHandsel_state(Integer handsel_state) {
		this.handsel_state = handsel_state;
	}

	public Integer getPay_state() {
		return pay_state;
	}

	public void setPay_state(Integer pay_state) {
		this.pay_state = pay_state;
	}

	public String getPay_tools() {
		return pay_tools;
	}

	public void setPay_tools(String pay_tools) {
		this.pay_tools = pay_tools;
	}

	/**
	 * Returns the stored array itself, so changing its elements changes this bill's ids; the
	 * setter likewise keeps the caller's array.
	 */
	public String[] getThird_pay_id() {
		return third_pay_id;
	}

	public void setThird_pay_id(String[] third_pay_id) {
		this.third_pay_id = third_pay_id;
	}

	public String getVoucher() {
		return voucher;
	}

	public void setVoucher(String voucher) {
		this.voucher = voucher;
	}

	public User getWorker() {
		return worker;
	}

	public void setWorker(User worker) {
		this.worker = worker;
	}

}
