/*
 * Holds a status string and a list of NewsTrainEntity items, exposed read-only through getters.
 */
package com.calbenex.tongfayongren.entity;

import java.util.List;

public class AdEntities {

    private String status;

    private List<NewsTrainEntity> entities;

    public String getStatus() {
        return status;
    }

    public List<NewsTrainEntity> getEntities() {
        return entities;
    }

}
