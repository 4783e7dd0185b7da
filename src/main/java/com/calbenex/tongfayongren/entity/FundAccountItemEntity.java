/*
 * Mutable record of fourteen string-valued wage and cost figures, extending BaseEntity. Each field
 * has a getter and a setter that store or return the String unchanged, with no parsing, checking
 * or rounding. toString lists all fourteen in declaration order for logging.
 */
package com.calbenex.tongfayongren.entity;

import com.calbenex.lib.bean.BaseEntity;

public class FundAccountItemEntity extends BaseEntity {
        /**
         * Field names are capitalised; where a setter parameter has exactly the field's name, the
         * setter needs this. to reach the field, otherwise a bare assignment works.
         */
        private  String  WagesTotal;
        private  String     CurrWagesTotal;
        private  String     MWTVCost;
        private  String     SSCost;
        /**
         * Nothing here relates P_SSCost and C_SSCost to SSCost, or P_PFCost and C_PFCost to
         * PFCost; any sum must be computed by callers after parsing.
         */
        private  String     P_SSCost;
        private  String     C_SSCost;
        private  String     BunsSSCost;
        private  String     PFCost;
        private  String     P_PFCost;
        private  String     C_PFCost;
        private  String     OtherCost;
        private  String     AgentTax;
        private  String     ActualCost;
        private  String     CostTotal;

    @Override
    public String toString() {
        // Each value sits in single quotes, so a null field prints as 'null'; a new field needs
        // its own line here to show up.
        return "FundAccountItemEntity{" +
                "WagesTotal='" + WagesTotal + '\'' +
                ", CurrWagesTotal='" + CurrWagesTotal + '\'' +
                ", MWTVCost='" + MWTVCost + '\'' +
                ", SSCost='" + SSCost + '\'' +
                ", P_SSCost='" + P_SSCost + '\'' +
                ", C_SSCost='" + C_SSCost + '\'' +
                ", BunsSSCost='" + BunsSSCost + '\'' +
                ", PFCost='" + PFCost + '\'' +
                ", P_PFCost='" + P_PFCost + '\'' +
                ", C_PFCost='" + C_PFCost + '\'' +
                ", OtherCost='" + OtherCost + '\'' +
                ", AgentTax='" + AgentTax + '\'' +
                ", ActualCost='" + ActualCost + '\'' +
                ", CostTotal='" + CostTotal + '\'' +
                '}';
    }

    public String getWagesTotal() {
        return WagesTotal;
    }

    /**
     * The parameter differs from the field only in letter case, so the bare assignment reaches the
     * field.
     */
    public void setWagesTotal(String wagesTotal) {
        WagesTotal = wagesTotal;
    }

    public String getCurrWagesTotal() {
        return CurrWagesTotal;
    }

    public void setCurrWagesTotal(String currWagesTotal) {
        CurrWagesTotal = currWagesTotal;
    }

    public String getMWTVCost() {
        return MWTVCost;
    }

    /**
     * The parameter shadows the field, so this. is required; without it the parameter would be
     * assigned to itself and the field would stay unchanged.
     */
    public void setMWTVCost(String MWTVCost) {
        this.MWTVCost = MWTVCost;
    }

    public String getSSCost() {
        return SSCost;
    }

    /**
     * Same shadowing as setMWTVCost: this. is what makes the assignment reach the field.
     */
    public void setSSCost(String SSCost) {
        this.SSCost = SSCost;
    }

    public String getP_SSCost() {
        return P_SSCost;
    }

    public void setP_SSCost(String p_SSCost) {
        P_SSCost = p_SSCost;
    }

    public String getC_SSCost() {
        return C_SSCost;
    }

    public void setC_SSCost(String c_SSCost) {
        C_SSCost = c_SSCost;
    }

    public String getBunsSSCost() {
        return BunsSSCost;
    }

    public void setBunsSSCost(String bunsSSCost) {
        BunsSSCost = bunsSSCost;
    }

    public String getPFCost() {
        return PFCost;
    }

    /**
     * The parameter shadows the field here too, so this. must stay.
     */
    public void setPFCost(String PFCost) {
        this.PFCost = PFCost;
    }

    public String getP_PFCost() {
        return P_PFCost;
    }

    public void setP_PFCost(String p_PFCost) {
        P_PFCost = p_PFCost;
    }

    public String getC_PFCost() {
        return C_PFCost;
    }

    public void setC_PFCost(String c_PFCost) {
        C_PFCost = c_PFCost;
    }

    public String getOtherCost() {
        return OtherCost;
    }

    public void setOtherCost(String otherCost) {
        OtherCost = otherCost;
    }

    public String getAgentTax() {
        return AgentTax;
    }

    public void setAgentTax(String agentTax) {
        AgentTax = agentTax;
    }

    public String getActualCost() {
        return ActualCost;
    }

    public void setActualCost(String actualCost) {
        ActualCost = actualCost;
    }

    public String getCostTotal() {
        return CostTotal;
    }

    public void setCostTotal(String costTotal) {
        CostTotal = costTotal;
    }

}
