<!DOCTYPE html>
<html><head><meta charset="utf-8"><title>隐私政策</title></head>
<body><h3>隐私政策</h3><p>本应用只在提供服务所需的范围内收集和使用您的信息：设备信息用于保障账号与服务安全，存储权限用于保存和上传图片，手机状态权限用于识别设备。未经您同意，我们不会向第三方提供您的个人信息。</p></body></html>
