/*
 * Serializable holder for a phone string and four groups of nullable Integer values whose names
 * start with rep, pre, mng and chk. An instance is either created empty and filled through
 * setters, or built in one go by the long constructor, which covers most fields but not all. The
 * class attaches no meaning to any value: it only stores, returns and prints them.
 */
package app.model;

import java.io.Serializable;

public class OperAdminData implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String phone;
	/**
	 * Every value in these groups is a boxed Integer that starts null; repTest and repField have
	 * no constructor parameter, so only their setters fill them.
	 */
	private Integer repTest,
					repField,
					repXf,
					repBuy,
					repRepair,
					repHoliday,
					repChkin,
					repRefund;
	/**
	 * preA through preN, fourteen values, taken by the long constructor in the same alphabetical
	 * order.
	 */
	private Integer preA,
					preB,
					preC,
					preD,
					preE,
					preF,
					preG,
					preH,
					preI,
					preJ,
					preK,
					preL,
					preM,
					preN;
	/**
	 * Six values whose constructor parameters use different names from the fields; the assignments
	 * in the constructor map them by name.
	 */
	private Integer mngUser,
					mngReport,
					mngParam,
					mngTs,
					mngWeb,
					mngWash;
	/**
	 * Nine values; chkTkcz has no constructor parameter and stays null unless setChkTkcz is
	 * called.
	 */
	private Integer chkJx,
					chkBx,
					chkQj,
					chkInit,
					chkTest,
					chkGz,
					chkTkqr,
					chkTkcz,
					chkDrain;

	/**
	 * Leaves phone and every Integer null; callers then fill values one at a time through the
	 * setters.
	 */
	public OperAdminData() {
		super();
	}
	/**
	 * Takes 35 positional arguments, all Integers after the phone, so the compiler cannot catch
	 * two swapped values; within the chk group chkDrain comes before chkTkqr, the reverse of the
	 * field order.
	 */
	public OperAdminData(String phone, Integer repXf, Integer repBuy,
			Integer repRepair, Integer repHoliday, Integer repChkin, Integer repRefund,
			Integer preA, Integer preB, Integer preC, Integer preD, Integer preE, Integer preF, Integer preG, 
			Integer preH, Integer preI, Integer preJ, Integer preK, Integer preL, Integer preM, Integer preN,
			Integer mngUsr, Integer mngRpt, Integer mngPmt, Integer mngTs, Integer mngWeb, Integer mngWash,
			Integer chkJx, Integer chkBx, Integer chkQj, Integer chkInit, Integer chkTest, Integer chkGz, Integer chkDrain, Integer chkTkqr
			) {
		super();
		
		// Arguments are stored with no null checks, so passing null for a value leaves it unset
		// exactly as the no-arg constructor would.
		this.phone = phone;
		this.repXf = repXf;
		this.repBuy = repBuy;
		this.repRepair = repRepair;
		this.repHoliday = repHoliday;
		this.repChkin = repChkin;
		this.repRefund = repRefund;
		
		this.preA = preA;
		this.preB = preB;
		this.preC = preC;
		this.preD = preD;
		this.preE = preE;
		this.preF = preF;
		this.preG = preG;
		this.preH = preH;
		this.preI = preI;
		this.preJ = preJ;
		this.preK = preK;
		this.preL = preL;
		this.preM = preM;
		this.preN = preN;
		
		// Parameter names differ from field names here: mngPmt fills mngParam, mngRpt fills
		// mngReport and mngUsr fills mngUser.
		this.mngParam = mngPmt;
		this.mngReport = mngRpt;
		this.mngUser = mngUsr;
		this.mngTs = mngTs;
		this.mngWeb = mngWeb;
		this.mngWash = mngWash;
		
		this.chkJx = chkJx;
		this.chkBx = chkBx;
		this.chkQj = chkQj;
		this.chkInit = chkInit;
		this.chkTest = chkTest;
		this.chkGz = chkGz;
		// chkTkqr is the last constructor parameter even though it is assigned before chkDrain;
		// the mapping goes by name, so the assignment order has no effect.
		this.chkTkqr = chkTkqr;
		this.chkDrain = chkDrain;
	}
	public Integer getRepXf() {
		return repXf;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setRepXf(Integer repXf) {
		this.repXf = repXf;
	}
	public Integer getRepBuy() {
		return repBuy;
	}
	public void setRepBuy(Integer repBuy) {
		this.repBuy = repBuy;
	}
	public Integer getRepRepair() {
		return repRepair;
	}
	public void setRepRepair(Integer repRepair) {
		this.repRepair = repRepair;
	}
	/**
	 * Neither constructor assigns repTest, so this returns null until setRepTest has run.
	 */
	public Integer getRepTest() {
		return repTest;
	}
	public void setRepTest(Integer repTest) {
		this.repTest = repTest;
	}
	public Integer getRepChkin() {
		return repChkin;
	}
	public void setRepChkin(Integer repChkin) {
		this.repChkin = repChkin;
	}
	public Integer getRepRefund() {
		return repRefund;
	}
	public void setRepRefund(Integer repRefund) {
		this.repRefund = repRefund;
	}
	public Integer getPreA() {
		return preA;
	}
	public void setPreA(Integer preA) {
		this.preA = preA;
	}
	public Integer getPreB() {
		return preB;
	}
	public void setPreB(Integer preB) {
		this.preB = preB;
	}
	public Integer getPreC() {
		return preC;
	}
	public void setPreC(Integer preC) {
		this.preC = preC;
	}
	public Integer getPreD() {
		return preD;
	}
	public void setPreD(Integer preD) {
		this.preD = preD;
	}
	public Integer getPreE() {
		return preE;
	}
	public void setPreE(Integer preE) {
		this.preE = preE;
	}
	public Integer getPreF() {
		return preF;
	}
	public void setPreF(Integer preF) {
		this.preF = preF;
	}
	public Integer getPreG() {
		return preG;
	}
	public void setPreG(Integer preG) {
		this.preG = preG;
	}
	public Integer getPreH() {
		return preH;
	}
	public void setPreH(Integer preH) {
		this.preH = preH;
	}
	public Integer getPreI() {
		return preI;
	}
	public void setPreI(Integer preI) {
		this.preI = preI;
	}
	public Integer getPreJ() {
		return preJ;
	}
	public void setPreJ(Integer preJ) {
		this.preJ = preJ;
	}
	public Integer getPreK() {
		return preK;
	}
	public void setPreK(Integer preK) {
		this.preK = preK;
	}
	public Integer getPreL() {
		return preL;
	}
	public void setPreL(Integer preL) {
		this.preL = preL;
	}
	public Integer getPreM() {
		return preM;
	}
	public void setPreM(Integer preM) {
		this.preM = preM;
	}
	public Integer getMngTs() {
		return mngTs;
	}
	public void setMngTs(Integer mngTs) {
		this.mngTs = mngTs;
	}
	public Integer getMngWeb() {
		return mngWeb;
	}
	public void setMngWeb(Integer mngWeb) {
		this.mngWeb = mngWeb;
	}
	public Integer getMngWash() {
		return mngWash;
	}
	public void setMngWash(Integer mngWash) {
		this.mngWash = mngWash;
	}
	public Integer getChkJx() {
		return chkJx;
	}
	public void setChkJx(Integer chkJx) {
		this.chkJx = chkJx;
	}
	public Integer getChkBx() {
		return chkBx;
	}
	public void setChkBx(Integer chkBx) {
		this.chkBx = chkBx;
	}
	public Integer getChkQj() {
		return chkQj;
	}
	public void setChkQj(Integer chkQj) {
		this.chkQj = chkQj;
	}
	public Integer getChkInit() {
		return chkInit;
	}
	public void setChkInit(Integer chkInit) {
		this.chkInit = chkInit;
	}
	public Integer getChkTest() {
		return chkTest;
	}
	public void setChkTest(Integer chkTest) {
		this.chkTest = chkTest;
	}
	public Integer getChkGz() {
		return chkGz;
	}
	public void setChkGz(Integer chkGz) {
		this.chkGz = chkGz;
	}
	public Integer getChkTkqr() {
		return chkTkqr;
	}
	public void setChkTkqr(Integer chkTkqr) {
		this.chkTkqr = chkTkqr;
	}
	/**
	 * chkTkcz, like repTest and repField, is missing from the long constructor, so this returns
	 * null until setChkTkcz has run.
	 */
	public Integer getChkTkcz() {
		return chkTkcz;
	}
	public void setChkTkcz(Integer chkTkcz) {
		this.chkTkcz = chkTkcz;
	}
	public Integer getRepField() {
		return repField;
	}
	public void setRepField(Integer repField) {
		this.repField = repField;
	}
	public Integer getChkDrain() {
		return chkDrain;
	}
	public void setChkDrain(Integer chkDrain) {
		this.chkDrain = chkDrain;
	}
	public Integer getRepHoliday() {
		return repHoliday;
	}
	public void setRepHoliday(Integer repHoliday) {
		this.repHoliday = repHoliday;
	}
	public Integer getPreN() {
		return preN;
	}
	public void setPreN(Integer preN) {
		this.preN = preN;
	}
	public Integer getMngUser() {
		return mngUser;
	}
	public void setMngUser(Integer mngUser) {
		this.mngUser = mngUser;
	}
	public Integer getMngReport() {
		return mngReport;
	}
	public void setMngReport(Integer mngReport) {
		this.mngReport = mngReport;
	}
	public Integer getMngParam() {
		return mngParam;
	}
	public void setMngParam(Integer mngParam) {
		this.mngParam = mngParam;
	}
	/**
	 * Prints every field, phone included, in an order that differs from the declarations; it reads
	 * fields directly, so unset values print as null.
	 */
	@Override
	public String toString() {
		return "OperAdminData [phone=" + phone + ", repXf=" + repXf
				+ ", repBuy=" + repBuy + ", repRepair=" + repRepair
				+ ", repTest=" + repTest + ", repChkin=" + repChkin
				+ ", repRefund=" + repRefund + ", repHoliday=" + repHoliday
				+ ", repField=" + repField + ", preA=" + preA + ", preB="
				+ preB + ", preC=" + preC + ", preD=" + preD + ", preE=" + preE
				+ ", preF=" + preF + ", preG=" + preG + ", preH=" + preH
				+ ", preI=" + preI + ", preJ=" + preJ + ", preK=" + preK
				+ ", preL=" + preL + ", preM=" + preM + ", preN=" + preN
				+ ", mngUser=" + mngUser + ", mngReport=" + mngReport
				+ ", mngParam=" + mngParam + ", mngTs=" + mngTs + ", mngWeb="
				+ mngWeb + ", mngWash=" + mngWash + ", chkJx=" + chkJx
				+ ", chkBx=" + chkBx + ", chkQj=" + chkQj + ", chkInit="
				+ chkInit + ", chkTest=" + chkTest + ", chkGz=" + chkGz
				+ ", chkTkqr=" + chkTkqr + ", chkTkcz=" + chkTkcz
				+ ", chkDrain=" + chkDrain + "]";
	}
}
