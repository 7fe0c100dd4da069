-- 示例数据：三个人(P001 张三, P002 李四 其配偶, P003 张小宝 其子)的文档、用户与WHO年龄表
INSERT INTO SYS_User VALUES ('doc','123','01,02','U01'), ('nurse','123','02','U02');
INSERT INTO EHR_HealthRecord VALUES
('1','P001',0,'2025-01-01 09:00:00','EHR_HealthRecord','1','<HealthRecord><PersonName>张三</PersonName><BloodType>A</BloodType><Address>杭州市西湖区</Address><ManaDoctor>王医生</ManaDoctor><PastHistory><Disease>高血压</Disease></PastHistory></HealthRecord>','王医生','西湖社区卫生服务中心',NULL,NULL,'P002',NULL,NULL,'李四'),
('2','P002',0,'2025-01-01 09:00:00','EHR_HealthRecord','1','<HealthRecord><PersonName>李四</PersonName></HealthRecord>','王医生','西湖社区卫生服务中心',NULL,NULL,'P001',NULL,NULL,'张三'),
('3','P003',0,'2025-01-01 09:00:00','EHR_HealthRecord','1','<HealthRecord><PersonName>张小宝</PersonName></HealthRecord>','王医生','西湖社区卫生服务中心','P001','P002',NULL,'张三','李四',NULL);
INSERT INTO EHR_PublicHealthInfo VALUES
('11','P001',0,'2025-01-02 09:00:00','EHR_PublicHealthInfo','1',NULL,'MDC_HypertensionRecord'),
('12','P002',0,'2025-01-02 09:00:00','EHR_PublicHealthInfo','1',NULL,'MHC_FirstVisitRecord'),
('13','P003',0,'2025-01-02 09:00:00','EHR_PublicHealthInfo','1',NULL,'CDH_HealthCard'),
('14','P002',1,'2024-01-02 09:00:00','EHR_PublicHealthInfo','1',NULL,'MHC_FirstVisitRecord');
INSERT INTO MDC_HypertensionRecord VALUES
('21','P001',0,'2025-02-01 09:00:00','MDC_HypertensionRecord','1','<HypertensionRecord><DiagnosisDate>2024-12-01</DiagnosisDate><RiskLevel>中危</RiskLevel><Course><VisitDate>2025-02-01</VisitDate><SBP>150</SBP><DBP>95</DBP><Medicine>氨氯地平</Medicine></Course></HypertensionRecord>'),
('22','P001',0,'2025-03-01 09:00:00','MDC_HypertensionRecord','1','<HypertensionRecord><DiagnosisDate>2024-12-01</DiagnosisDate><RiskLevel>低危</RiskLevel><Course><VisitDate>2025-03-01</VisitDate><SBP>138</SBP><DBP>85</DBP><Medicine>缬沙坦</Medicine></Course></HypertensionRecord>'),
('23','P001',1,'2025-04-01 09:00:00','MDC_HypertensionRecord','1','<HypertensionRecord><RiskLevel>作废</RiskLevel></HypertensionRecord>'),
('24','P002',0,'2025-02-01 09:00:00','MDC_HypertensionRecord','1','<HypertensionRecord><RiskLevel>高危</RiskLevel></HypertensionRecord>');
INSERT INTO MDC_DiabetesRecord VALUES ('31','P001',0,'2025-02-01 09:00:00','MDC_DiabetesRecord','1','<DiabetesRecord><DiagnosisDate>2025-01-15</DiagnosisDate><DiabetesType>2型</DiabetesType><Course><VisitDate>2025-02-01</VisitDate><FBS>7.8</FBS></Course></DiabetesRecord>');
INSERT INTO MHC_FirstVisitRecord VALUES ('41','P002',0,'2025-02-01 09:00:00','MHC_FirstVisitRecord','1','<FirstVisitRecord><VisitDate>2025-02-01</VisitDate><Gestation>12</Gestation></FirstVisitRecord>','PG1');
INSERT INTO MHC_PregnantRecord VALUES ('42','P002',0,'2025-02-01 09:00:00','MHC_PregnantRecord','1','<PregnantRecord><Gravidity>2</Gravidity><ExpectedDate>2025-08-20</ExpectedDate></PregnantRecord>','PG1');
INSERT INTO MHC_PregnantWomanIndex VALUES
('43','P002',0,'2025-02-01 09:00:00','MHC_PregnantWomanIndex','1','<PregnantWomanIndex><IndexCode>01</IndexCode><IndexValue>162</IndexValue></PregnantWomanIndex>','PG1'),
('44','P002',0,'2025-02-01 09:00:00','MHC_PregnantWomanIndex','1','<PregnantWomanIndex><IndexCode>03</IndexCode><IndexValue>118</IndexValue></PregnantWomanIndex>','PG1');
INSERT INTO CDH_HealthCard VALUES ('51','P003',0,'2023-03-05 09:00:00','CDH_HealthCard','1','<HealthCard><BirthWeight>3.4</BirthWeight><CardUnit>西湖妇幼</CardUnit></HealthCard>');
INSERT INTO CDH_DebilityChildren VALUES ('52','P003',0,'2023-05-01 09:00:00','CDH_DebilityChildren','1','<DebilityChildren><DebilityReason>低体重</DebilityReason></DebilityChildren>','R1');
INSERT INTO CDH_DebilityChildrenVisit VALUES ('53','P003',0,'2023-06-01 09:00:00','CDH_DebilityChildrenVisit','1','<DebilityChildrenVisit><VisitDate>2023-06-01</VisitDate><Weight>5.1</Weight><Guidance>加强喂养</Guidance></DebilityChildrenVisit>','R1');
INSERT INTO MHC_BabyVisitRecord VALUES ('54','P003',0,'2023-03-08 09:00:00','MHC_BabyVisitRecord','1','<BabyVisitRecord><BabyName>张小宝</BabyName><VisitDoctor>赵医生</VisitDoctor></BabyVisitRecord>','B1'),
('56','P002',0,'2025-09-01 09:00:00','MHC_BabyVisitRecord','1','<BabyVisitRecord><BabyName>李四之女</BabyName></BabyVisitRecord>','B2');
INSERT INTO MHC_BabyVisitInfo VALUES ('55','P003',0,'2023-03-08 09:00:00','MHC_BabyVisitInfo','1','<BabyVisitInfo><Temperature>36.6</Temperature><Jaundice>无</Jaundice></BabyVisitInfo>','B1');
INSERT INTO CDH_CheckUp VALUES
('61','P003',0,'2023-04-01 09:00:00','CDH_CheckUp','1','<CheckUp><CheckDate>2023-04-01</CheckDate><Weight>4.6</Weight><Height>55</Height></CheckUp>','1'),
('62','P003',0,'2023-06-01 09:00:00','CDH_CheckUp','1','<CheckUp><CheckDate>2023-06-01</CheckDate><Weight>6.3</Weight><Height>61</Height></CheckUp>','3'),
('63','P004',0,'2023-04-01 09:00:00','CDH_CheckUp','1','<CheckUp><CheckDate>2023-04-01</CheckDate><Height>50</Height></CheckUp>','1');
INSERT INTO CDH_WhoAge VALUES (1,'1'), (3,'1'), (6,'1'), (40,'1'), (1,'2');
INSERT INTO PT_LabReport VALUES
('101','P001',0,'2025-05-01 09:00:00','PT_LabReport','1','<LabReport><ItemName>血红蛋白</ItemName><Result>135</Result><Unit>g/L</Unit></LabReport>'),
('102','P001',0,'2025-06-01 09:00:00','PT_LabReport','1','<LabReport><ItemName>空腹血糖</ItemName><Result>6.1</Result><Unit>mmol/L</Unit></LabReport>');
INSERT INTO pt_lifecycle VALUES
('71','P001',0,'2025-01-01 09:00:00','pt_lifecycle','1',NULL,'健康档案','2025','EHR_HealthRecord'),
('72','P001',0,'2025-02-01 09:00:00','pt_lifecycle','1',NULL,'慢病','2025','MDC_HypertensionRecord'),
('73','P001',0,'2025-03-01 09:00:00','pt_lifecycle','1',NULL,'慢病','2025','MDC_HypertensionRecord');
INSERT INTO Ipt_SignsRecord VALUES
('816','P001',0,'2025-07-01 06:00:00','Ipt_SignsRecord','1','<SignsRecord><TW>36.6</TW><HXPL>18</HXPL><XL>79</XL><JLSJ>2025-07-01T06:00:00</JLSJ><SSY>130</SSY><SZY>85</SZY></SignsRecord>','ZY001'),
('8114','P001',0,'2025-07-01 14:00:00','Ipt_SignsRecord','1','<SignsRecord><TW>37.3</TW><HXPL>20</HXPL><XL>89</XL><JLSJ>2025-07-01T14:00:00</JLSJ><SSY>130</SSY><SZY>85</SZY></SignsRecord>','ZY001'),
('826','P001',0,'2025-07-02 06:00:00','Ipt_SignsRecord','1','<SignsRecord><TW>36.7</TW><HXPL>18</HXPL><XL>80</XL><JLSJ>2025-07-02T06:00:00</JLSJ><SSY>130</SSY><SZY>85</SZY></SignsRecord>','ZY001'),
('8214','P001',0,'2025-07-02 14:00:00','Ipt_SignsRecord','1','<SignsRecord><TW>37.4</TW><HXPL>20</HXPL><XL>90</XL><JLSJ>2025-07-02T14:00:00</JLSJ><SSY>130</SSY><SZY>85</SZY></SignsRecord>','ZY001'),
('836','P001',0,'2025-07-03 06:00:00','Ipt_SignsRecord','1','<SignsRecord><TW>36.8</TW><HXPL>18</HXPL><XL>81</XL><JLSJ>2025-07-03T06:00:00</JLSJ><SSY>130</SSY><SZY>85</SZY></SignsRecord>','ZY001'),
('8314','P001',0,'2025-07-03 14:00:00','Ipt_SignsRecord','1','<SignsRecord><TW>37.5</TW><HXPL>20</HXPL><XL>91</XL><JLSJ>2025-07-03T14:00:00</JLSJ><SSY>130</SSY><SZY>85</SZY></SignsRecord>','ZY001'),
('846','P001',0,'2025-07-04 06:00:00','Ipt_SignsRecord','1','<SignsRecord><TW>36.9</TW><HXPL>18</HXPL><XL>82</XL><JLSJ>2025-07-04T06:00:00</JLSJ><SSY>130</SSY><SZY>85</SZY></SignsRecord>','ZY001'),
('8414','P001',0,'2025-07-04 14:00:00','Ipt_SignsRecord','1','<SignsRecord><TW>37.6</TW><HXPL>20</HXPL><XL>92</XL><JLSJ>2025-07-04T14:00:00</JLSJ><SSY>130</SSY><SZY>85</SZY></SignsRecord>','ZY001'),
('856','P001',0,'2025-07-05 06:00:00','Ipt_SignsRecord','1','<SignsRecord><TW>37.0</TW><HXPL>18</HXPL><XL>83</XL><JLSJ>2025-07-05T06:00:00</JLSJ><SSY>130</SSY><SZY>85</SZY></SignsRecord>','ZY001'),
('8514','P001',0,'2025-07-05 14:00:00','Ipt_SignsRecord','1','<SignsRecord><TW>37.7</TW><HXPL>20</HXPL><XL>93</XL><JLSJ>2025-07-05T14:00:00</JLSJ><SSY>130</SSY><SZY>85</SZY></SignsRecord>','ZY001'),
('866','P001',0,'2025-07-06 06:00:00','Ipt_SignsRecord','1','<SignsRecord><TW>37.1</TW><HXPL>18</HXPL><XL>84</XL><JLSJ>2025-07-06T06:00:00</JLSJ><SSY>130</SSY><SZY>85</SZY></SignsRecord>','ZY001'),
('8614','P001',0,'2025-07-06 14:00:00','Ipt_SignsRecord','1','<SignsRecord><TW>37.8</TW><HXPL>20</HXPL><XL>94</XL><JLSJ>2025-07-06T14:00:00</JLSJ><SSY>130</SSY><SZY>85</SZY></SignsRecord>','ZY001'),
('876','P001',0,'2025-07-07 06:00:00','Ipt_SignsRecord','1','<SignsRecord><TW>37.2</TW><HXPL>18</HXPL><XL>85</XL><JLSJ>2025-07-07T06:00:00</JLSJ><SSY>130</SSY><SZY>85</SZY></SignsRecord>','ZY001'),
('8714','P001',0,'2025-07-07 14:00:00','Ipt_SignsRecord','1','<SignsRecord><TW>37.9</TW><HXPL>20</HXPL><XL>95</XL><JLSJ>2025-07-07T14:00:00</JLSJ><SSY>130</SSY><SZY>85</SZY></SignsRecord>','ZY001'),
('886','P001',0,'2025-07-08 06:00:00','Ipt_SignsRecord','1','<SignsRecord><TW>37.3</TW><HXPL>18</HXPL><XL>86</XL><JLSJ>2025-07-08T06:00:00</JLSJ><SSY>130</SSY><SZY>85</SZY></SignsRecord>','ZY001'),
('8814','P001',0,'2025-07-08 14:00:00','Ipt_SignsRecord','1','<SignsRecord><TW>38.0</TW><HXPL>20</HXPL><XL>96</XL><JLSJ>2025-07-08T14:00:00</JLSJ><SSY>130</SSY><SZY>85</SZY></SignsRecord>','ZY001');
