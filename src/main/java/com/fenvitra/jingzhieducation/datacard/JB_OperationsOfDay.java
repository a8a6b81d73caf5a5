package com.fenvitra.jingzhieducation.datacard;

import java.util.List;

/**
 * One day of a user's activity on the data card: the date and what was done that day.
 */
public class JB_OperationsOfDay {
    private String OperationDate;
    private List<Operation> OperationList;

    public String getOperationDate() {
        return OperationDate;
    }

    public List<Operation> getOperationList() {
        return OperationList;
    }

    /**
     * One line of the day's activity.
     */
    public static class Operation {
        private String Content;

        public String getContent() {
            return Content;
        }
    }
}
