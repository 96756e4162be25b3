/*
 * Holds an order: the product, counter and script behind it, its price, the participating users,
 * start date, duration, delivery address, worker and master completion flags, the master user,
 * pictures, the worker, an express id and an open string. Fields are boxed, so unset ones stay
 * null. Several fields have both primitive and boxed accessors that share the same field.
 */
package com.welvono.photography.Domain.Object;

import java.util.ArrayList;

/**
 * 订单表
 * 
 */
public class KaKaTrade extends Base {
    private static final long serialVersionUID = 8465141469590130689L;
    private KaKaProduct product;
    private KaKaCounter counter;
    private KaKaScript script;
    private Integer price;
    private ArrayList<User> user;
    // 开始拍照日期
    private Integer start_date;
    // 拍摄时长
    private Integer duration;
    // 收货地址
    private String consignee_address;
    private Boolean worker_done;
    private Boolean master_done;
    private User master_user;
    private ArrayList<KaKaPicture> picture;
    private User worker;
    // 快递id
    private String third_express_id;
    private String open;

    /**
     * Passes null to the inherited set__type, while the id constructor instead sets class name
     * "kaka_trade" and the object id and never calls set__type.
     */
    public KaKaTrade() {
        super.set__type(null);
    }

    public KaKaTrade(String objectId) {
        super.setClassName("kaka_trade");
        super.setObjectId(objectId);
    }
    
    /**
     * isWorker_done and isMaster_done unbox the Boolean, so they throw NullPointerException until
     * the flag is set; getWorker_done and getMaster_done return the raw Boolean, null included.
     */
    public boolean isWorker_done() {
		return worker_done;
	}

	/**
	 * Overloaded with setWorker_done(Boolean): a boolean literal picks this one and a Boolean
	 * object picks the other, and both write the same field.
	 */
	public void setWorker_done(boolean worker_done) {
		this.worker_done = worker_done;
	}

	public boolean isMaster_done() {
		return master_done;
	}

	public void setMaster_done(boolean master_done) {
		this.master_done = master_done;
	}

	public User getMaster_user() {
		return master_user;
	}

	public void setMaster_user(User master_user) {
		this.master_user = master_user;
	}

	/**
	 * Unboxes duration, so it throws when duration is unset; setDuration(null) compiles only
	 * against the Integer overload, after which this getter throws.
	 */
	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getConsignee_address() {
		return consignee_address;
	}

	public void setConsignee_address(String consignee_address) {
		this.consignee_address = consignee_address;
	}

	public KaKaProduct getProduct() {
        return product;
    }

    public void setProduct(KaKaProduct product) {
        this.product = product;
    }

    /**
     * price has only Integer accessors, unlike duration, so it can be read as null without an
     * exception.
     */
    public Integer getPrice() {
        return price;
    }

    public User getWorker() {
		return worker;
	}

	public void setWorker(User worker) {
		this.worker = worker;
	}

	public ArrayList<KaKaPicture> getPicture() {
		return picture;
	}

	public void setPicture(ArrayList<KaKaPicture> picture) {
		this.picture = picture;
	}

	public Boolean getWorker_done() {
        return worker_done;
    }

    public void setWorker_done(Boolean worker_done) {
        this.worker_done = worker_done;
    }

    public Boolean getMaster_done() {
        return master_done;
    }

    public void setMaster_done(Boolean master_done) {
        this.master_done = master_done;
    }

    /**
     * The user and picture lists are kept and returned by reference, so changes to a returned list
     * show up in this trade.
     */
    public ArrayList<User> getUser() {
        return user;
    }

    public void setUser(ArrayList<User> user) {
        this.user = user;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Integer getStart_date() {
        return start_date;
    }

    public void setStart_date(Integer start_date) {
        this.start_date = start_date;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public KaKaCounter getCounter() {
        return counter;
    }

    public void setCounter(KaKaCounter counter) {
        this.counter = counter;
    }

    public KaKaScript getScript() {
        return script;
    }

    public void setScript(KaKaScript script) {
        this.script = script;
    }

    public String getOpen() {
		return open;
	}

	public void setOpen(String open) {
		this.open = open;
	}

	public String getThird_express_id() {
		return third_express_id;
	}

	public void setThird_express_id(String third_express_id) {
		this.third_express_id = third_express_id;
	}
}
