/*
 * Process-wide access point that persists the logged-in user through PreferManagerUtil under the
 * key SESSION_USER. setUser converts a User into a SysUser and stores it. getUser reads the stored
 * SysUser back and builds a new User on every call, so changes to a returned User are not saved
 * until setUser is called again. Apart from the singleton reference, no user state is held in
 * memory.
 */
package com.torvodor.freshorder.analysis.request;

import com.torvodor.fpf.util.PreferManagerUtil;
import com.torvodor.freshorder.model.User;
import com.torvodor.sys.entity.SysUser;
import com.torvodor.sys.entity.SysUserId;

public class Session {
    private static Session instance;

    public static Session getInstance() {
        if (instance == null) {
            instance = new Session();
        }
        return instance;
    }

    public User getUser() {
        SysUser sysUser = (SysUser) PreferManagerUtil.getPreferObj(
                "SESSION_USER", SysUser.class);
        // Returns null when nothing is stored under SESSION_USER, for example before the first
        // setUser.
        return sysUser == null ? null : sysUserToUser(sysUser);
    }
    /**
     * SysUser 类型转换 User 类型
     * @param sysUser
     * @return
     */
    public User sysUserToUser(SysUser sysUser){
        User user = new User();
        // Needs sysUser.getId() to be non-null; otherwise this line throws NullPointerException.
        user.setUserId(sysUser.getId().getUserId());
        user.setEid(sysUser.getId().getEid());
        user.setRealName(sysUser.getRealName());
        user.setLoginName(sysUser.getLoginName());
        user.setPswd(sysUser.getPswd());
        user.setAddress(sysUser.getAddress());
        user.setVenderName(sysUser.getVenderName());
        return user;
    }

    /**
     * Builds a SysUser from the given user and keeps it as SESSION_USER, which getUser reads.
     */
    public void setUser(User user) {
        SysUser sysUser = new SysUser();
        // The composite id is built with eid first and userId second; sysUserToUser reads both
        // back by name from getId().
        sysUser.setId(new SysUserId(Integer.valueOf(user.getEid()),Integer.valueOf(user.getUserId())));
        sysUser.setLoginName(user.getLoginName());
        sysUser.setRealName(user.getRealName());
        sysUser.setPswd(user.getPswd());
        sysUser.setAddress(user.getAddress());
        sysUser.setVenderName(user.getVenderName());
        PreferManagerUtil.setPreferString("SESSION_USER", sysUser);
    }

}
