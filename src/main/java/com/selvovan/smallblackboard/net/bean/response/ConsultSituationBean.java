/*
 * Holds a total as text plus two string lists, checklist and unchecklist, each null until set.
 * Fields are public and also reachable through setters and getters that share the same references.
 */
package com.selvovan.smallblackboard.net.bean.response;

import java.util.List;

public class ConsultSituationBean extends BaseNetBean {

    /**
     * Stored as a string, so a count like "12" must be parsed by the caller before any arithmetic.
     */
    public String total;
    public List<String> checklist;
    public List<String> unchecklist;

    public void setTotal(String total) {
        this.total = total;
    }

    public void setChecklist(List<String> checklist) {
        this.checklist = checklist;
    }

    public void setUnchecklist(List<String> unchecklist) {
        this.unchecklist = unchecklist;
    }

    public String getTotal() {
        return total;
    }

    public List<String> getChecklist() {
        return checklist;
    }

    public List<String> getUnchecklist() {
        return unchecklist;
    }
}
