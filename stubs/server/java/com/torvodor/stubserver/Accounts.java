/*
 * 后台服务器替代品 (stubs/server): 登录、短信验证码 (短信服务的替代品, 验证码只写进日志)、门店注册、
 * 密码/手机号/门店资料修改、地区、用户校验与交换机 (zdb_switcher)。
 */
package com.torvodor.stubserver;

import com.torvodor.stubserver.Call.Fail;
import com.torvodor.stubserver.Json.Obj;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Accounts {

	/** 验证码有效期 (秒) */
	private static final int SMS_SECONDS = 60;
	private static final long SMS_VALID_MS = 10 * 60 * 1000L;
	private final SecureRandom random = new SecureRandom();

	public void register(Map<String, Call.Handler> cmds) {
		cmds.put("login", this::login);
		cmds.put("getsmscode", this::getSmsCode);
		cmds.put("checksmscode", this::checkSmsCode);
		cmds.put("loadstore", this::loadStore);
		cmds.put("modifystore", this::modifyStore);
		cmds.put("addstoreuser", this::addStoreUser);
		cmds.put("resetpassword", this::resetPassword);
		cmds.put("modifypassword", this::modifyPassword);
		cmds.put("modifymobilephone", this::modifyMobilePhone);
		cmds.put("querystoreinfo", this::queryStoreInfo);
		cmds.put("modifystoreinfo", this::modifyStoreInfo);
		cmds.put("queryarealist", this::queryAreaList);
		cmds.put("validateuser.do/dovalidate", this::validateUser);
		cmds.put("switcher/getaccessinfobymobileno.html", this::accessInfoByMobile);
		cmds.put("switcher/getaccessinfo.html", this::accessInfo);
	}

	// ---------------------------------- 登录 ----------------------------------

	/** 名称可以是登录名、用户手机号, 或 (店主) 门店手机号; eid 大于 0 时只在该门店内找 */
	private Object login(Call c) {
		String name = c.p.str("loginName", "");
		String pwd = c.p.str("password", "");
		long eid = c.p.lng("eid", -1);
		if (name.isEmpty() || pwd.isEmpty()) {
			throw new Fail("请输入账户和密码");
		}
		Obj found = null;
		for (Obj u : c.db.users) {
			if ((eid <= 0 || u.lng("eid", 0) == eid) && named(c.db, u, name) && pwd.equals(u.str("pswd"))) {
				found = u;
				break;
			}
		}
		if (found == null) {
			throw new Fail("用户名或密码错误");
		}
		if (found.integer("status", 1) == 0) {
			throw new Fail("该账户已停用");
		}
		return Call.ok().put("message", "登录成功").put("user", userDto(c.db, found));
	}

	private static boolean named(Store db, Obj u, String name) {
		if (name.equals(u.str("loginName")) || name.equals(u.str("mobilePhone"))) {
			return true;
		}
		Obj s = db.store(u.lng("eid", 0));
		return u.integer("userType", 0) == 0 && s != null && name.equals(s.str("mobilePhone"));
	}

	static Obj userDto(Store db, Obj u) {
		Obj s = db.store(u.lng("eid", 0));
		String address = s == null ? "" : db.areaName(s.lng("areaId", 0)) + s.str("address", "");
		return new Obj().put("eid", u.integer("eid", 0)).put("userId", u.integer("userId", 0))
				.put("loginName", u.str("loginName", "")).put("pswd", u.str("pswd", ""))
				.put("userType", u.integer("userType", 0)).put("mobilePhone", u.str("mobilePhone", ""))
				.put("realName", u.str("realName", "")).put("sex", u.integer("sex", 0))
				.put("status", u.integer("status", 1)).put("address", address)
				.put("venderName", s == null ? "" : s.str("ename", "")).put("email", u.str("email", ""))
				.put("telePhone", u.str("telePhone", "")).put("picUrl", u.str("picUrl", ""))
				.put("picVersion", u.integer("picVersion", 0)).put("orgType", u.integer("orgType", 0));
	}

	/** 用户手机号或门店手机号 (店主) 对应的用户 */
	static Obj userByPhone(Store db, String phone) {
		for (Obj u : db.users) {
			Obj s = db.store(u.lng("eid", 0));
			if (phone.equals(u.str("mobilePhone"))
					|| (u.integer("userType", 0) == 0 && s != null && phone.equals(s.str("mobilePhone")))) {
				return u;
			}
		}
		return null;
	}

	static Obj storeByPhone(Store db, String phone) {
		for (Obj s : db.stores) {
			if (phone.equals(s.str("mobilePhone"))) {
				return s;
			}
		}
		Obj u = userByPhone(db, phone);
		return u == null ? null : db.store(u.lng("eid", 0));
	}

	private static boolean hasUsers(Store db, long eid) {
		for (Obj u : db.users) {
			if (u.lng("eid", 0) == eid) {
				return true;
			}
		}
		return false;
	}

	// ---------------------------------- 短信验证码 ----------------------------------

	/** reqtype: 1 注册, 2 找回密码, 9 修改手机号 */
	private Object getSmsCode(Call c) {
		String phone = c.p.str("mobilePhone", "");
		int reqtype = c.p.integer("reqtype", 0);
		if (!phone.matches("1\\d{10}")) {
			throw new Fail("手机号码格式不正确");
		}
		Obj user = userByPhone(c.db, phone);
		if (reqtype == 1 && user != null) {
			throw new Fail("该手机号码已注册");
		}
		if (reqtype == 2 && user == null) {
			throw new Fail("该手机号码未注册");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		c.db.smsCodes.put(phone, new Obj().put("code", code).put("reqtype", reqtype)
				.put("expire", c.db.now() + SMS_VALID_MS).put("checked", false));
		System.out.println("[stubserver-sms] 发给 " + phone + " (reqtype " + reqtype + ") 的验证码: " + code);
		return Call.ok().put("message", "验证码已发送").put("expiredtime", SMS_SECONDS);
	}

	private Object checkSmsCode(Call c) {
		String phone = c.p.str("mobilePhone", "");
		Obj sms = checkCode(c, phone, c.p.str("smsCode", ""), c.p.integer("reqtype", 0));
		sms.put("checked", true);
		return Call.ok().put("message", "验证成功");
	}

	private static Obj checkCode(Call c, String phone, String code, int reqtype) {
		Obj sms = c.db.smsCodes.get(phone);
		if (sms == null || (reqtype > 0 && sms.integer("reqtype", 0) != reqtype)) {
			throw new Fail("请先获取验证码");
		}
		if (sms.lng("expire", 0) < c.db.now()) {
			throw new Fail("验证码已过期, 请重新获取");
		}
		if (!sms.str("code").equals(code)) {
			throw new Fail("验证码错误");
		}
		return sms;
	}

	/** 该手机号已通过 reqtype 的验证码校验 */
	private static void needChecked(Call c, String phone, int reqtype) {
		Obj sms = c.db.smsCodes.get(phone);
		if (sms == null || !sms.bool("checked") || sms.integer("reqtype", 0) != reqtype
				|| sms.lng("expire", 0) < c.db.now()) {
			throw new Fail("请先验证手机号码");
		}
	}

	// ---------------------------------- 门店注册 ----------------------------------

	/** 注册第一步: 取该手机号的门店, 没有时新建一个 */
	private Object loadStore(Call c) {
		String phone = c.p.str("mobilePhone", "");
		needChecked(c, phone, 1);
		Obj s = c.db.store(c.p.lng("eid", 0));
		if (s == null || !phone.equals(s.str("mobilePhone"))) {
			s = storeByPhone(c.db, phone);
		}
		if (s == null) {
			s = new Obj().put("eid", c.db.nextId(c.db.stores, "eid", 1)).put("ename", "").put("mobilePhone", phone)
					.put("contact", "").put("contactTele", "").put("email", "").put("areaId", 0).put("address", "")
					.put("latitude", 0.0).put("longitude", 0.0).put("baiduAddr", "").put("vendors", new ArrayList<Object>());
			c.db.stores.add(s);
		} else if (hasUsers(c.db, s.lng("eid", 0))) {
			throw new Fail("该手机号码已注册");
		}
		Obj store = new Obj().put("eid", s.integer("eid", 0)).put("mobilePhone", phone)
				.put("ename", s.str("ename", "")).put("address", s.str("address", ""))
				.put("contact", s.str("contact", "")).put("areaId", s.integer("areaId", 0))
				.put("areaName", c.db.areaName(s.lng("areaId", 0)));
		return Call.ok().put("store", store);
	}

	/** 注册第二步: 门店名称、地区、地址、联系人 */
	private Object modifyStore(Call c) {
		Obj s = c.db.store(c.p.lng("eid", 0));
		if (s == null) {
			s = storeByPhone(c.db, c.p.str("mobilePhone", ""));
		}
		if (s == null) {
			throw new Fail("门店不存在");
		}
		if (hasUsers(c.db, s.lng("eid", 0))) {
			throw new Fail("该门店已注册");
		}
		String ename = c.p.str("ename", "");
		long areaId = c.p.lng("areaId", 0);
		if (ename.isEmpty()) {
			throw new Fail("请输入门店名称");
		}
		if (c.db.area(areaId) == null) {
			throw new Fail("请选择所在地区");
		}
		s.put("ename", ename).put("areaId", areaId).put("address", c.p.str("address", ""))
				.put("contact", c.p.str("contact", ""));
		Obj owner = null;
		for (Obj u : c.db.users) {
			if (u.lng("eid", 0) == s.lng("eid", 0) && u.integer("userType", 0) == 0) {
				owner = u;
			}
		}
		Obj user = new Obj().put("eid", s.integer("eid", 0))
				.put("userId", owner == null ? 0 : owner.integer("userId", 0))
				.put("email", owner == null ? s.str("email", "") : owner.str("email", ""))
				.put("loginName", owner == null ? "" : owner.str("loginName", ""))
				.put("telePhone", owner == null ? s.str("contactTele", "") : owner.str("telePhone", ""));
		return Call.ok().put("user", user);
	}

	/** 注册第三步 (也用于店主添加店员): 门店的第一个用户是店主, 之后由店主添加的是店员 */
	private Object addStoreUser(Call c) {
		Obj s = c.db.store(c.p.lng("eid", 0));
		if (s == null) {
			throw new Fail("门店不存在");
		}
		String loginName = c.p.str("loginName", "");
		String pswd = c.p.str("pswd", "");
		String phone = c.p.str("mobilePhone", "");
		if (loginName.isEmpty() || pswd.isEmpty()) {
			throw new Fail("请输入登录名和密码");
		}
		for (Obj u : c.db.users) {
			if (loginName.equals(u.str("loginName"))) {
				throw new Fail("登录名已存在");
			}
			if (!phone.isEmpty() && phone.equals(u.str("mobilePhone"))) {
				throw new Fail("该手机号码已被使用");
			}
		}
		long eid = s.lng("eid", 0);
		Obj caller = c.db.user(c.p.lng("userId", 0));
		if (hasUsers(c.db, eid) && (caller == null || caller.lng("eid", 0) != eid || caller.integer("userType", 0) != 0)) {
			throw new Fail("该门店已注册");
		}
		c.db.users.add(new Obj().put("userId", c.db.nextId(c.db.users, "userId", 1)).put("eid", eid)
				.put("loginName", loginName).put("pswd", pswd).put("mobilePhone", phone)
				.put("telePhone", c.p.str("telePhone", "")).put("email", c.p.str("email", ""))
				.put("realName", s.str("contact", "")).put("sex", 0).put("userType", hasUsers(c.db, eid) ? 1 : 0)
				.put("status", 1).put("picUrl", "").put("picVersion", 0).put("orgType", 10));
		return Call.ok().put("message", "注册成功");
	}

	// ---------------------------------- 账户修改 ----------------------------------

	private Object resetPassword(Call c) {
		String phone = c.p.str("mobilePhone", "");
		needChecked(c, phone, 2);
		Obj u = userByPhone(c.db, phone);
		String pwd = c.p.str("newPwd", "");
		if (u == null) {
			throw new Fail("该手机号码未注册");
		}
		if (pwd.isEmpty()) {
			throw new Fail("请输入新密码");
		}
		u.put("pswd", pwd);
		c.db.smsCodes.remove(phone);
		return Call.ok().put("message", "密码已重置").put("eid", u.integer("eid", 0));
	}

	private Object modifyPassword(Call c) {
		Obj u = c.needUser();
		String pwd = c.p.str("newPwd", "");
		if (!u.str("pswd", "").equals(c.p.str("password", ""))) {
			throw new Fail("原密码不正确");
		}
		if (pwd.isEmpty()) {
			throw new Fail("请输入新密码");
		}
		u.put("pswd", pwd);
		return Call.ok().put("message", "密码修改成功");
	}

	/** 验证码发到原手机号 (reqtype 9) */
	private Object modifyMobilePhone(Call c) {
		Obj u = c.needUser();
		String phone = c.p.str("mobilePhone", "");
		String newPhone = c.p.str("newMobilePhone", "");
		if (!phone.equals(u.str("mobilePhone"))) {
			throw new Fail("原手机号码不正确");
		}
		checkCode(c, phone, c.p.str("smsCode", ""), 9);
		if (!newPhone.matches("1\\d{10}")) {
			throw new Fail("新手机号码格式不正确");
		}
		Obj other = userByPhone(c.db, newPhone);
		if (other != null && other != u) {
			throw new Fail("该手机号码已被使用");
		}
		u.put("mobilePhone", newPhone);
		c.db.smsCodes.remove(phone);
		return Call.ok().put("message", "手机号码修改成功");
	}

	private Object queryStoreInfo(Call c) {
		Obj u = c.needUser();
		Obj s = c.db.store(u.lng("eid", 0));
		if (s == null) {
			throw new Fail("门店不存在");
		}
		Obj store = new Obj().put("eid", s.integer("eid", 0)).put("userId", u.integer("userId", 0))
				.put("loginName", u.str("loginName", "")).put("mobilePhone", s.str("mobilePhone", ""))
				.put("venderName", s.str("ename", "")).put("areaId", s.integer("areaId", 0))
				.put("areaName", c.db.areaName(s.lng("areaId", 0))).put("address", s.str("address", ""))
				.put("contact", s.str("contact", "")).put("contactTele", s.str("contactTele", ""))
				.put("email", s.str("email", "")).put("latitude", s.dbl("latitude", 0))
				.put("longitude", s.dbl("longitude", 0)).put("baiduAddr", s.str("baiduAddr", ""))
				.put("picUrl", s.str("picUrl", "")).put("picVersion", s.integer("picVersion", 0));
		return Call.ok().put("store", store);
	}

	private Object modifyStoreInfo(Call c) {
		Obj u = c.needUser();
		Obj s = c.db.store(u.lng("eid", 0));
		if (u.integer("userType", 0) != 0) {
			throw new Fail("只有店主可以修改门店资料");
		}
		String name = c.p.str("storeName", "");
		long areaId = c.p.lng("areaId", 0);
		if (name.isEmpty()) {
			throw new Fail("请输入门店名称");
		}
		if (c.db.area(areaId) == null) {
			throw new Fail("请选择所在地区");
		}
		s.put("ename", name).put("areaId", areaId).put("address", c.p.str("address", ""))
				.put("contact", c.p.str("contact", "")).put("contactTele", c.p.str("contactTele", ""))
				.put("email", c.p.str("email", "")).put("latitude", c.p.dbl("latitude", 0))
				.put("longitude", c.p.dbl("longitude", 0)).put("baiduAddr", c.p.str("baiduaddress", ""));
		return Call.ok().put("message", "门店资料修改成功");
	}

	/** parentId 0 为省, 其余为所选地区的下级 */
	private Object queryAreaList(Call c) {
		long parentId = c.p.lng("parentId", 0);
		List<Obj> rows = new ArrayList<Obj>();
		for (Obj a : c.db.areas) {
			if (a.lng("parentId", 0) == parentId) {
				rows.add(new Obj().put("areaId", a.integer("areaId", 0)).put("areaName", a.str("areaName", "")));
			}
		}
		return Call.ok().put("rows", rows);
	}

	/** status 0 表示账户已注销 (App 随即退出登录) */
	private Object validateUser(Call c) {
		Obj u = c.db.user(c.num("userId", 0));
		return Call.ok().put("value", new Obj().put("status", u == null ? 0 : u.integer("status", 1)));
	}

	// ---------------------------------- 交换机 ----------------------------------

	/** useType O 注册 (未知手机号给 eid 0, 注册时新建门店), U 找回密码 (须已注册) */
	private Object accessInfoByMobile(Call c) {
		String phone = c.p.str("mobileNo", "");
		Obj s = storeByPhone(c.db, phone);
		if ("U".equalsIgnoreCase(c.p.str("useType", "")) && userByPhone(c.db, phone) == null) {
			return new Obj().put("retCode", "E0001").put("retMsg", "该手机号码未注册");
		}
		List<Obj> obj = new ArrayList<Obj>();
		obj.add(access(c, s));
		return new Obj().put("retCode", "S0000").put("retMsg", "").put("obj", obj);
	}

	private Object accessInfo(Call c) {
		Obj s = c.db.store(c.p.lng("eid", 0));
		if (s == null) {
			return new Obj().put("retCode", "E0001").put("retMsg", "门店不存在");
		}
		return new Obj().put("retCode", "S0000").put("retMsg", "").put("obj", access(c, s));
	}

	private static Obj access(Call c, Obj s) {
		return new Obj().put("eid", String.valueOf(s == null ? 0 : s.lng("eid", 0)))
				.put("appServerInfo", "http://" + c.host() + "/FreshOrder/")
				.put("fileServerInfo", "http://" + c.host())
				.put("ename", s == null ? "" : s.str("ename", ""));
	}
}
