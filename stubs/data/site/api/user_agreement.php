<!DOCTYPE html>
<html><head><meta charset="utf-8"><title>用户协议</title></head>
<body><h3>用户协议</h3><p>使用本应用即表示您同意遵守本协议。请妥善保管您的账号和密码，不得利用本应用上传违法或侵权的内容。</p></body></html>
