package com.drameto.manhua.bean;

import java.io.Serializable;

/**
 * Ad response handed to the landing page as an Intent extra.
 */
public class QiHooReponseBean implements Serializable {
}
