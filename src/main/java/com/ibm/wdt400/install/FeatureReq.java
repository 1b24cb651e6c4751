package com.ibm.wdt400.install;

import java.util.Hashtable;

/**
  Structure of type "feature" in XML spec file
*/
public class FeatureReq
{
    /** Feature name (text node value)*/
    public String sName;

    /** Minimum allowable V/R/M for i5 OS (text node value)*/
    public String sMinVRM;

    /** Requirement for each OS release (map of release elements)*/
    public Hashtable htReleaseReq;


    /** Constructor (initialize data members)*/
    public FeatureReq()
    {
        sName = null;
        sMinVRM = null;
        // htReleaseReq starts empty and is never null; LoadReq keys it by each release's host VRM.
        htReleaseReq = new Hashtable();
    }
}
