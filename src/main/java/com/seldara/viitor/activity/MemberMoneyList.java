/*
 * Names a concrete ArrayList of BaseStruct.MemberMoney and adds no members.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.BaseStruct;

import java.util.ArrayList;

public final class MemberMoneyList extends ArrayList<BaseStruct.MemberMoney> {
}
