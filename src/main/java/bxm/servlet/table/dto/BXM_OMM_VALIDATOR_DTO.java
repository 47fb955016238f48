/*
 * Holds one validation rule's id, name, sequence, parameter string and type as plain properties
 * with no checks, and renders them as text through toString.
 */
package bxm.servlet.table.dto;

public class BXM_OMM_VALIDATOR_DTO {

    private String validRuleId;
    private String validRuleNm;
    /**
     * Primitive int, so a sequence that was never set reads as 0 rather than null.
     */
    private int validRuleSeq;
    private String validRuleParam;
    private String type;

    
    public String getValidRuleId() {
        return validRuleId;
    }
    public void setValidRuleId(String validRuleId) {
        this.validRuleId = validRuleId;
    }
    public String getValidRuleParam() {
        return validRuleParam;
    }
    public void setValidRuleParam(String validRuleParam) {
        this.validRuleParam = validRuleParam;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    
    public String getValidRuleNm() {
        return validRuleNm;
    }
    public void setValidRuleNm(String validRuleNm) {
        this.validRuleNm = validRuleNm;
    }
    
    public int getValidRuleSeq() {
        return validRuleSeq;
    }
    public void setValidRuleSeq(int validRuleSeq) {
        this.validRuleSeq = validRuleSeq;
    }
    
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("BXM_OMM_VALIDATOR_DTO [validRuleId=");
        builder.append(validRuleId);
        builder.append(", validRuleNm=");
        builder.append(validRuleNm);
        builder.append(", validRuleSeq=");
        builder.append(validRuleSeq);
        builder.append(", validRuleParam=");
        builder.append(validRuleParam);
        builder.append(", type=");
        builder.append(type);
        builder.append("]");
        return builder.toString();
    }

}
